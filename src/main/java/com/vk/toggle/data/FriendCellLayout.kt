package com.vk.toggle.data

import org.json.JSONObject

/**
 * How a friend suggestion cell lays out its lines.
 */
enum class FriendCellLayout {
    THREE_LINES_COMPACT,
    THREE_LINES_LARGE,
    TWO_LINES;

    companion object {
        /** Reads "layout" by constant name, case-insensitively; null when missing or unknown. */
        fun parse(json: JSONObject): FriendCellLayout? {
            val name = json.optString("layout").takeIf { it.isNotEmpty() } ?: return null
            return entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
        }
    }
}
