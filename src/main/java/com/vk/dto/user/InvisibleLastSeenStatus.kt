package com.vk.dto.user

/**
 * How long ago a user who hides their last-seen time was online, as far as the API tells.
 * Stored by [id]; an unknown id reads back as [NONE].
 */
enum class InvisibleLastSeenStatus(val id: Int) {
    NONE(0),
    RECENTLY(1),
    LAST_WEEK(2),
    LAST_MONTH(3),
    LONG_AGO(4);

    companion object {
        @JvmStatic
        fun fromId(id: Int): InvisibleLastSeenStatus = values().find { it.id == id } ?: NONE
    }
}
