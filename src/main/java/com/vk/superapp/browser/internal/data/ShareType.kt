/*
 * Maps a nullable share type string to its enum entry, defaulting to VK.
 */
package com.vk.superapp.browser.internal.data

internal enum class ShareType(val type: String) {
    VK("vk"),
    NATIVE("native"),
    SMS("sms"),
    INSTAGRAM("instagram");

    companion object {
        /**
         * The match is exact and case-sensitive, so "SMS" or null falls back to VK.
         */
        fun fromType(type: String?): ShareType =
            ShareType.values().find { it.type == type } ?: VK
    }
}
