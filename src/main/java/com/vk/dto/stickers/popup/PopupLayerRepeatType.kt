package com.vk.dto.stickers.popup

/**
 * Whether a popup layer's animation plays once or loops. Read from the server value by [fromValue]; an unknown or empty value gives ONCE.
 */
enum class PopupLayerRepeatType(val value: String) {
    ONCE("once"), LOOP("loop");

    companion object {
        @JvmStatic
        fun fromValue(value: String): PopupLayerRepeatType = values().firstOrNull { it.value == value } ?: ONCE
    }
}
