/*
 * Maps theme names, lowercased by fromValue, to LIGHT or DARK, returning null for unknown names.
 */
package com.vk.dto.stickers.images

enum class ThemeType(private val value: String) {
    LIGHT("light"),
    DARK("dark");

    companion object {
        private val byValue = ThemeType.values().associateBy { it.value }

        fun fromValue(value: String) = byValue[value.lowercase()]
    }
}
