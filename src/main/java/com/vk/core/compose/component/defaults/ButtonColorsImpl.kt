/*
 * Holds a fixed colour for each button part in the enabled and disabled states, and answers each
 * colour query by picking one of the pair. Each query wraps the picked colour in
 * rememberUpdatedState, so the caller keeps one State across recompositions and its value follows
 * the flag. equals and hashCode cover all eleven colours, so Compose treats two instances with the
 * same colours as the same argument.
 */
package com.vk.core.compose.component.defaults

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Each color pair is picked by the enabled flag of the call.
 */
@Immutable
class ButtonColorsImpl(
    private val backgroundColor: Color,
    private val contentColor: Color,
    private val disabledBackgroundColor: Color,
    private val disabledContentColor: Color,
    private val iconColor: Color,
    private val disabledIconColor: Color,
    private val counterColor: Color,
    private val disabledCounterColor: Color,
    private val counterBackgroundColor: Color,
    private val disabledCounterBackgroundColor: Color,
    private val borderColor: Color = Color.Unspecified,
) : ButtonColors {

    /**
     * The border colour has no disabled counterpart, so enabled is not read and both states get
     * the same colour. It is unspecified by default, and then VkButtonWithContent draws no border
     * of its own.
     */
    @Composable
    override fun borderColor(enabled: Boolean): State<Color> = rememberUpdatedState(borderColor)

    /**
     * Example: with enabled = false this returns disabledBackgroundColor. Material buttons read
     * this and contentColor through the Material ButtonColors interface.
     */
    @Composable
    override fun backgroundColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) backgroundColor else disabledBackgroundColor)

    @Composable
    override fun contentColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) contentColor else disabledContentColor)

    @Composable
    override fun iconColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) iconColor else disabledIconColor)

    @Composable
    override fun counterColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) counterColor else disabledCounterColor)

    @Composable
    override fun counterBackgroundColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) counterBackgroundColor else disabledCounterBackgroundColor)

    /**
     * All eleven colours must match; a ButtonColors of any other class is never equal, even with
     * the same colours.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ButtonColorsImpl) return false
        return backgroundColor == other.backgroundColor &&
            contentColor == other.contentColor &&
            disabledBackgroundColor == other.disabledBackgroundColor &&
            disabledContentColor == other.disabledContentColor &&
            iconColor == other.iconColor &&
            disabledIconColor == other.disabledIconColor &&
            counterColor == other.counterColor &&
            disabledCounterColor == other.disabledCounterColor &&
            counterBackgroundColor == other.counterBackgroundColor &&
            disabledCounterBackgroundColor == other.disabledCounterBackgroundColor &&
            borderColor == other.borderColor
    }

    /**
     * Folds the same eleven colours, in the same order as equals, with the multiplier 31, so equal
     * instances always hash alike. For just two colours a and b the result would be 31 *
     * a.hashCode() + b.hashCode().
     */
    override fun hashCode(): Int {
        var result = backgroundColor.hashCode()
        result = 31 * result + contentColor.hashCode()
        result = 31 * result + disabledBackgroundColor.hashCode()
        result = 31 * result + disabledContentColor.hashCode()
        result = 31 * result + iconColor.hashCode()
        result = 31 * result + disabledIconColor.hashCode()
        result = 31 * result + counterColor.hashCode()
        result = 31 * result + disabledCounterColor.hashCode()
        result = 31 * result + counterBackgroundColor.hashCode()
        result = 31 * result + disabledCounterBackgroundColor.hashCode()
        result = 31 * result + borderColor.hashCode()
        return result
    }
}
