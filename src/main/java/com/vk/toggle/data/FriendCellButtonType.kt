package com.vk.toggle.data

import org.json.JSONObject

/**
 * How the buttons of a friend suggestion cell look.
 */
enum class FriendCellButtonType {
    TEXTS,
    TEXTS_OUTLINE,
    IMAGES;

    companion object {
        /** Reads "buttons_type" by constant name, case-insensitively; null when missing or unknown. */
        fun parse(json: JSONObject): FriendCellButtonType? {
            val name = json.optString("buttons_type").takeIf { it.isNotEmpty() } ?: return null
            return entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
        }
    }
}
