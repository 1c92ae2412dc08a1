package com.vk.dto.stickers.images

/**
 * A placeholder of an image url template ([ImageConfig.template]), written with its braces, and
 * what ImageConfig puts in its place: the image id, the size, the theme, the file format or the
 * version.
 */
enum class ModifierType(val value: String) {
    IMAGE_ID("{image_id}"),
    SIZE("{size}"),
    THEME("{theme}"),
    FORMAT("{format}"),
    VERSION("{version}");

    companion object {
        /**
         * Throws IllegalArgumentException for a placeholder that is none of these.
         */
        @JvmStatic
        fun fromValue(value: String): ModifierType =
            entries.firstOrNull { it.value == value } ?: throw IllegalArgumentException("Unknown modifier: $value")
    }
}
