/*
 * Builds a TvKeyboardColors value from symbol and control colors. Each focused color defaults to
 * its unfocused counterpart unless it is given.
 */
package com.vk.tv.presentation.common.compose.components.keyboard

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.ui.graphics.Color

/**
 * Arguments go to TvKeyboardColorsImpl by position, so their order must match its constructor. A
 * null animationSpec is passed through unchanged. For example, passing only the five base colors
 * gives focused colors equal to them, so focus changes no color.
 */
fun create(
        symbolBackgroundColor: Color,
        symbolContentColor: Color,
        controlBackgroundColor: Color,
        controlContentColor: Color,
        controlBorderColor: Color,
        focusedSymbolBackgroundColor: Color = symbolBackgroundColor,
        focusedSymbolContentColor: Color = symbolContentColor,
        focusedControlBackgroundColor: Color = controlBackgroundColor,
        focusedControlContentColor: Color = controlContentColor,
        focusedControlBorderColor: Color = controlBorderColor,
        animationSpec: AnimationSpec<Color>? = null,
    ): TvKeyboardColors =
        TvKeyboardColorsImpl(
            symbolBackgroundColor,
            symbolContentColor,
            controlBackgroundColor,
            controlContentColor,
            controlBorderColor,
            focusedSymbolBackgroundColor,
            focusedSymbolContentColor,
            focusedControlBackgroundColor,
            focusedControlContentColor,
            focusedControlBorderColor,
            animationSpec,
        )
