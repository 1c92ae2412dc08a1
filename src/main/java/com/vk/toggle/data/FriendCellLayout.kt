package com.vk.toggle.data

import org.json.JSONObject

/**
 * How a friend suggestion cell is laid out, by the name the config's "layout" gives.
 */
enum class FriendCellLayout {
    THREE_LINES_COMPACT,
    THREE_LINES_LARGE,
    TWO_LINES;

    companion object {
        /** The layout the config names; none when absent or unknown. */
        fun parse(json: JSONObject): FriendCellLayout? =
            json.optString("layout").let { value -> entries.firstOrNull { it.name.equals(value, ignoreCase = true) } }
    }
}
