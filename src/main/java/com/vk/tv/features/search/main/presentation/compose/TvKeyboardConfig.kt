/*
 * Immutable value that pairs a keyboard mode with its language mode; as a data class it compares
 * by content.
 */
package com.vk.tv.features.search.main.presentation.compose

import com.vk.tv.presentation.common.compose.components.keyboard.KeyboardMode

data class TvKeyboardConfig(val type: KeyboardMode.Mode, val language: KeyboardMode.Mode.LanguageMode)
