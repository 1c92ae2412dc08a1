package com.vk.dto.stickers.popup

/**
 * Which side of the screen a fullscreen popup layer fills. Read from the server value by [fromValue]; an unknown or empty value gives WIDTH.
 */
enum class PopupLayerFitType(val value: String) {
    WIDTH("width"), HEIGHT("height");

    companion object {
        @JvmStatic
        fun fromValue(value: String): PopupLayerFitType = values().firstOrNull { it.value == value } ?: WIDTH
    }
}
