package com.vk.dto.stickers.popup

/**
 * Where a popup layer stands down the screen. Read from the server value by [fromValue]; an unknown or empty value gives CENTER.
 */
enum class PopupLayerPositionYType(val value: String) {
    TOP("top"), CENTER("center"), BOTTOM("bottom");

    companion object {
        @JvmStatic
        fun fromValue(value: String): PopupLayerPositionYType = values().firstOrNull { it.value == value } ?: CENTER
    }
}
