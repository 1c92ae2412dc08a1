package com.vk.tv.presentation.common.compose.components.keyboard

/** Keyboard layout. */
internal interface KeyboardLayout {
    /** Keys rows. **/
    val rows: List<List<KeyboardItem>>
}
