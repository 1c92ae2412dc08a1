package com.vk.dto.stickers.popup

/**
 * Where a popup layer stands across the screen. Read from the server value by [fromValue]; an unknown or empty value gives CENTER.
 */
enum class PopupLayerPositionXType(val value: String) {
    LEFT("left"), CENTER("center"), RIGHT("right");

    companion object {
        @JvmStatic
        fun fromValue(value: String): PopupLayerPositionXType = values().firstOrNull { it.value == value } ?: CENTER
    }
}
