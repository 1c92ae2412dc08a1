/*
 * Maps format names, lowercased by fromValue, to PNG or WEBP, returning null for unknown names.
 */
package com.vk.dto.stickers.images

enum class FormatType(private val value: String) {
    PNG("png"),
    WEBP("webp");

    companion object {
        private val byValue = FormatType.values().associateBy { it.value }

        fun fromValue(value: String) = byValue[value.lowercase()]
    }
}
