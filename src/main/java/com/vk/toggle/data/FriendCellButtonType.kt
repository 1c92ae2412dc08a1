package com.vk.toggle.data

import org.json.JSONObject

/**
 * What the buttons of a friend suggestion cell show, by the name the config's "buttons_type" gives.
 */
enum class FriendCellButtonType {
    TEXTS,
    TEXTS_OUTLINE,
    IMAGES;

    companion object {
        /** The button type the config names; none when absent or unknown. */
        fun parse(json: JSONObject): FriendCellButtonType? =
            json.optString("buttons_type").let { value -> entries.firstOrNull { it.name.equals(value, ignoreCase = true) } }
    }
}
