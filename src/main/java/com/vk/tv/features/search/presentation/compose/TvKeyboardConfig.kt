/*
 * Holds a control-key type and a key press for language together as one data value with value
 * equality.
 */
package com.vk.tv.features.search.presentation.compose

import com.vk.tv.presentation.common.compose.components.keyboard.KeyboardEvent

internal data class TvKeyboardConfig(
    val type: KeyboardEvent.KeyPress.ControlKey,
    val language: KeyboardEvent.KeyPress,
)
