package live.vkplay.commonui.verified

/**
 * A streamer's activity level. It travels by name in parcels and by its ordinal in the cache
 * (AuthorEntity.streamerActivity); the code names none of its values, so none are listed here.
 */
enum class StreamerActivityLevel {
    ;

    companion object {
        /** The level stored under [value], or null when there is none. */
        fun from(value: Int?): StreamerActivityLevel? = value?.let { entries.getOrNull(it) }
    }
}
