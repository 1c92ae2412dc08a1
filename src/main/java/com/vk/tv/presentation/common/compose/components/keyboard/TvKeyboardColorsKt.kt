package com.vk.tv.presentation.common.compose.components.keyboard

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.ui.graphics.Color

/**
 * Creates a [TvKeyboardColors] with the provided colors.
 *
 * @param symbolBackgroundColor Representing key background colors when Symbol.
 * @param symbolContentColor Representing key content colors when Symbol.
 * @param controlBackgroundColor Representing key background colors when Control.
 * @param controlContentColor Representing key content colors when Control.
 * @param controlBorderColor Representing key border colors when Control.
 * @param focusedSymbolBackgroundColor Representing focused key background colors when Symbol.
 * @param focusedSymbolContentColor Representing focused key content colors when Symbol.
 * @param focusedControlBackgroundColor Representing focused key background colors when Control.
 * @param focusedControlContentColor Representing focused key content colors when Control.
 * @param focusedControlBorderColor Representing focused key border colors when Control.
 * @param animationSpec The animation spec used to animate between values.
 *
 * @return [TvKeyboardColorsImpl] with the provided colors.
 */
internal fun tvKeyboardColors(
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
): TvKeyboardColors {
    // Each focused color defaults to its unfocused counterpart. A caller that passes only the five
    // base colors gets keys that look the same when focused. animationSpec defaults to null, so
    // color changes apply instantly instead of animating. For example, passing controlBorderColor
    // = Color.White alone also makes focusedControlBorderColor white.
    return TvKeyboardColorsImpl(
        symbolBackgroundColor = symbolBackgroundColor,
        symbolContentColor = symbolContentColor,
        controlBackgroundColor = controlBackgroundColor,
        controlContentColor = controlContentColor,
        controlBorderColor = controlBorderColor,
        focusedSymbolBackgroundColor = focusedSymbolBackgroundColor,
        focusedSymbolContentColor = focusedSymbolContentColor,
        focusedControlBackgroundColor = focusedControlBackgroundColor,
        focusedControlContentColor = focusedControlContentColor,
        focusedControlBorderColor = focusedControlBorderColor,
        animationSpec = animationSpec,
    )
}
