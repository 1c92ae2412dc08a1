package com.vk.dto.attaches

/**
 * How far an attachment is synced with the server; stored as its [value].
 */
enum class AttachSyncState(val value: Int) {
    DONE(0);

    companion object {
        /** The state stored as [value]; an unknown value reads as [DONE]. */
        @JvmStatic
        fun from(value: Int): AttachSyncState = values().firstOrNull { it.value == value } ?: DONE
    }
}
