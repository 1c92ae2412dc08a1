package com.vk.dto.stickers.popup

/**
 * The screen edge a popup gradient layer darkens. Read from the server value by [fromValue]; an unknown or empty value gives BOTTOM.
 */
enum class PopupLayerGradientPositionType(val value: String) {
    TOP("top"), BOTTOM("bottom");

    companion object {
        @JvmStatic
        fun fromValue(value: String): PopupLayerGradientPositionType = values().firstOrNull { it.value == value } ?: BOTTOM
    }
}
