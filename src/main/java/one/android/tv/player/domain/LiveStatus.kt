package one.android.tv.player.domain

/**
 * Live status of a video as the API names it. Parcels carry it by constant name.
 */
enum class LiveStatus(val value: String) {
    WAITING("waiting"),
    STARTED("started"),
    FINISHED("finished"),
    FAILED("failed"),
    UPCOMING("upcoming"),
    POSTLIVE("postlive"),
    DELETED("deleted"),
    NO_VIDEO("no_video");

    companion object {
        /**
         * The status with this API value; null for an empty or unknown value.
         */
        fun fromValue(value: String): LiveStatus? = entries.firstOrNull { it.value == value }
    }
}
