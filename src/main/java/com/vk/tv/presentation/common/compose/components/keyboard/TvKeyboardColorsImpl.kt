package com.vk.tv.presentation.common.compose.components.keyboard

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Represents a key colors in current state.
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
 */
@Immutable
internal data class TvKeyboardColorsImpl(
    val symbolBackgroundColor: Color,
    val symbolContentColor: Color,
    val controlBackgroundColor: Color,
    val controlContentColor: Color,
    val controlBorderColor: Color,
    val focusedSymbolBackgroundColor: Color,
    val focusedSymbolContentColor: Color,
    val focusedControlBackgroundColor: Color,
    val focusedControlContentColor: Color,
    val focusedControlBorderColor: Color,
    val animationSpec: AnimationSpec<Color>?,
) : TvKeyboardColors {
    @Composable
    override fun keyBackgroundColor(item: KeyboardItem, focused: Boolean): State<Color> {
        // The order of checks matters: SymbolKey first, then every control key through the
        // KeyboardKey parent. EmptyKey matches neither, so empty cells fall to Transparent and
        // draw no background.
        val target = when {
            item is KeyboardItem.SymbolKey && !focused -> symbolBackgroundColor
            item is KeyboardItem.SymbolKey && focused -> focusedSymbolBackgroundColor
            item is KeyboardItem.KeyboardKey && !focused -> controlBackgroundColor
            item is KeyboardItem.KeyboardKey && focused -> focusedControlBackgroundColor
            else -> Color.Transparent
        }
        // With a spec, focus changes animate toward the target. With null, the target is applied
        // at once, wrapped in a State so callers read it the same way either way.
        return if (animationSpec != null) {
            animateColorAsState(target, animationSpec)
        } else {
            rememberUpdatedState(target)
        }
    }

    @Composable
    override fun keyContentColor(item: KeyboardItem, focused: Boolean): State<Color> {
        // Uses the same mapping as the background. Empty keys get transparent content, matching
        // their empty drawing.
        val target = when {
            item is KeyboardItem.SymbolKey && !focused -> symbolContentColor
            item is KeyboardItem.SymbolKey && focused -> focusedSymbolContentColor
            item is KeyboardItem.KeyboardKey && !focused -> controlContentColor
            item is KeyboardItem.KeyboardKey && focused -> focusedControlContentColor
            else -> Color.Transparent
        }
        return if (animationSpec != null) {
            animateColorAsState(target, animationSpec)
        } else {
            rememberUpdatedState(target)
        }
    }

    @Composable
    override fun keyBorderColor(item: KeyboardItem, focused: Boolean): State<Color> {
        // Only control keys get a border. Symbol and empty keys get Transparent whether focused or
        // not.
        val target = when {
            item is KeyboardItem.KeyboardKey && !focused -> controlBorderColor
            item is KeyboardItem.KeyboardKey && focused -> focusedControlBorderColor
            else -> Color.Transparent
        }
        return if (animationSpec != null) {
            animateColorAsState(target, animationSpec)
        } else {
            rememberUpdatedState(target)
        }
    }
}
