package one.android.tv.player.domain

/**
 * State of a live broadcast, by the API's status value; [fromValue] gives null for an unknown or
 * empty value.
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
        fun fromValue(value: String): LiveStatus? = entries.firstOrNull { it.value == value }
    }
}
