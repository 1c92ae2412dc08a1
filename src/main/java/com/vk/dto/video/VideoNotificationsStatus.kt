package com.vk.dto.video

/**
 * Which new videos of a community a user is told of: all, the preferred ones, or none; [value] is
 * the API's name of the status.
 */
enum class VideoNotificationsStatus(val value: String) {
    ALL("all"),
    PREFERRED("preferred"),
    NONE("none");

    companion object {
        /** The status the API names [value], null for an unknown one. */
        @JvmStatic
        fun fromValue(value: String): VideoNotificationsStatus? = entries.firstOrNull { it.value == value }
    }
}
