package com.vk.tv.features.clipplayer.compose

/**
 * The clip frame's border: hidden, just focused (the focus colour), or focused for a while (the
 * idle colour).
 */
enum class BorderFocusState {
    UNFOCUSED,
    FOCUS_GAINED,
    FOCUS_IDLE,
}
