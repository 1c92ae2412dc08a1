package com.vk.stickers.api.styles

/**
 * The colour style of a sticker's content; in JSON it is the lower-case name.
 */
enum class StickerCommonStyle {
    DARK;

    fun toJsonValue(): String = name.lowercase()

    companion object {
        /** Gives [default] for a value that names no style. */
        fun parse(value: String?, default: StickerCommonStyle): StickerCommonStyle =
            entries.firstOrNull { it.toJsonValue() == value } ?: default
    }
}
