/*
 * Maps a button's size type, size, style and appearance to the concrete values used to draw it:
 * paddings, minimum height, text style, icon and counter sizes, spacing, border, elevation and a
 * ButtonColors set. Layout values depend on ButtonSizeType and ButtonSize, while colors, border
 * and elevation depend on ButtonStyle and ButtonAppearance. colors routes each style and
 * appearance pair to one preset, and every preset funnels into buttonColors, which builds and
 * remembers a ButtonColorsImpl. Most functions are composable because they read VkTheme tokens or
 * call remember; the per-size padding helpers and counterSize are plain functions. Nothing here
 * holds mutable state of its own; remembered values live per call site in the composition.
 */
package com.vk.core.compose.component.defaults

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.defaults.ShapeDefaults
import com.vk.core.compose.ext.selectColor
import com.vk.core.compose.theme.VkTheme
import com.vk.core.compose.theme.text.VkTextStyle

/**
 * Stateless: every result is derived from the arguments and the current VkTheme tokens.
 */
object VkButtonDefaults {

    /**
     * One shape for every size and style; no function in this object varies it.
     */
    val shape: Shape = ShapeDefaults.smallShape

    val disabledAlpha = 0.7f

    /**
     * Builds arbitrary padding with every side defaulting to 0dp, remembered on all four values so
     * the same PaddingValues instance comes back until one of them changes.
     */
    @Composable
    fun contentPadding(
        start: Dp = 0.dp,
        top: Dp = 0.dp,
        end: Dp = 0.dp,
        bottom: Dp = 0.dp,
    ): PaddingValues = remember(start, top, end, bottom) {
        PaddingValues(start = start, top = top, end = end, bottom = bottom)
    }

    /**
     * Picks the per-size helper for the regular size type, keyed on size and style so the helper
     * runs again only when either changes. Example: Large with a non-Link style resolves to
     * largeRegularPadding, giving 16dp horizontal and 10dp vertical.
     */
    @Composable
    fun regularContentPadding(
        size: ButtonSize,
        style: ButtonStyle,
    ): PaddingValues = remember(size, style) {
        when (size) {
            ButtonSize.Small -> smallRegularPadding(style)
            ButtonSize.Medium -> mediumRegularPadding(style)
            ButtonSize.Large -> largeRegularPadding(style)
        }
    }

    /**
     * Compact counterpart of regularContentPadding. The compact helpers return the same values as
     * the regular ones, so the two size types differ only through minHeight.
     */
    @Composable
    fun compactContentPadding(
        size: ButtonSize,
        style: ButtonStyle,
    ): PaddingValues = remember(size, style) {
        when (size) {
            ButtonSize.Small -> smallCompactPadding(style)
            ButtonSize.Medium -> mediumCompactPadding(style)
            ButtonSize.Large -> largeCompactPadding(style)
        }
    }

    /**
     * Chooses regular or compact padding and wraps it with rememberUpdatedState, which returns the
     * same State object across recompositions and writes the newest value into it, so lambdas or
     * effects holding the State read the current padding without being recreated. The two padding
     * calls sit in different branches, so switching type runs the other branch's remember afresh
     * instead of reusing a cached value.
     */
    @Composable
    fun contentPaddings(
        type: ButtonSizeType,
        size: ButtonSize,
        style: ButtonStyle,
    ): State<PaddingValues> {
        val values = when (type) {
            ButtonSizeType.Regular -> regularContentPadding(size = size, style = style)
            ButtonSizeType.Compact -> compactContentPadding(size = size, style = style)
        }
        return rememberUpdatedState(newValue = values)
    }

    /**
     * Composable only because it reads the theme typography; after a theme change, recomposition
     * yields the new style.
     */
    @Composable
    fun textStyle(size: ButtonSize): VkTextStyle = when (size) {
        ButtonSize.Small -> VkTheme.typography.smallButton
        ButtonSize.Medium -> VkTheme.typography.mediumButton
        ButtonSize.Large -> VkTheme.typography.largeButton
    }

    /**
     * Size defaults to Small when omitted. At each size the compact height is lower than the
     * regular one. Example: Compact with Medium resolves through the second when to 32dp, while
     * Regular with Medium gives 36dp.
     */
    @Composable
    fun minHeight(
        type: ButtonSizeType,
        size: ButtonSize = ButtonSize.Small,
    ): Dp {
        return when (type) {
            ButtonSizeType.Regular -> when (size) {
                ButtonSize.Small -> 30.dp
                ButtonSize.Medium -> 36.dp
                ButtonSize.Large -> 44.dp
            }
            ButtonSizeType.Compact -> when (size) {
                ButtonSize.Small -> 28.dp
                ButtonSize.Medium -> 32.dp
                ButtonSize.Large -> 36.dp
            }
        }
    }

    /**
     * Not composable, so it can be called outside composition. Counters have two sizes against
     * three button sizes: Medium and Large both map to CounterSize.Medium.
     */
    fun counterSize(size: ButtonSize): CounterSize {
        return when (size) {
            ButtonSize.Small -> CounterSize.Small
            ButtonSize.Medium, ButtonSize.Large -> CounterSize.Medium
        }
    }

    /**
     * Medium and Large share 24dp; only Small shrinks to 16dp.
     */
    @Composable
    fun iconSize(size: ButtonSize): Dp {
        return when (size) {
            ButtonSize.Small -> 16.dp
            ButtonSize.Medium -> 24.dp
            ButtonSize.Large -> 24.dp
        }
    }

    /**
     * Every size gives 6dp. The when lists each entry without else, so adding a ButtonSize entry
     * fails compilation here until it is handled.
     */
    @Composable
    fun innerItemSpacing(size: ButtonSize): Dp {
        return when (size) {
            ButtonSize.Small,
            ButtonSize.Medium,
            ButtonSize.Large,
            -> 6.dp
        }
    }

    /**
     * Uneven vertical nudge, 0.5dp on top and 1.5dp below, 2dp in total. remember has no keys, so
     * each call site builds it once and keeps it for the life of that composition.
     */
    @Composable
    fun textCompensationPadding(): PaddingValues = remember {
        PaddingValues(
            top = 0.5.dp,
            bottom = 1.5.dp,
        )
    }

    /**
     * Link style gets vertical padding only, so its content has no side inset; other styles add
     * 12dp on each side. The five helpers below follow the same split and differ only in their dp
     * values.
     */
    fun smallRegularPadding(style: ButtonStyle): PaddingValues {
        return when (style) {
            ButtonStyle.Link -> PaddingValues(vertical = 4.dp)
            else -> PaddingValues(horizontal = 12.dp, vertical = 4.dp)
        }
    }

    fun mediumRegularPadding(style: ButtonStyle): PaddingValues {
        return when (style) {
            ButtonStyle.Link -> PaddingValues(vertical = 6.dp)
            else -> PaddingValues(horizontal = 12.dp, vertical = 6.dp)
        }
    }

    /**
     * Large uses 16dp sides instead of 12dp and 10dp top and bottom; largeCompactPadding repeats
     * exactly these values.
     */
    fun largeRegularPadding(style: ButtonStyle): PaddingValues {
        return when (style) {
            ButtonStyle.Link -> PaddingValues(vertical = 10.dp)
            else -> PaddingValues(horizontal = 16.dp, vertical = 10.dp)
        }
    }

    /**
     * Matches smallRegularPadding value for value.
     */
    fun smallCompactPadding(style: ButtonStyle): PaddingValues {
        return when (style) {
            ButtonStyle.Link -> PaddingValues(vertical = 4.dp)
            else -> PaddingValues(horizontal = 12.dp, vertical = 4.dp)
        }
    }

    fun mediumCompactPadding(style: ButtonStyle): PaddingValues {
        return when (style) {
            ButtonStyle.Link -> PaddingValues(vertical = 6.dp)
            else -> PaddingValues(horizontal = 12.dp, vertical = 6.dp)
        }
    }

    fun largeCompactPadding(style: ButtonStyle): PaddingValues {
        return when (style) {
            ButtonStyle.Link -> PaddingValues(vertical = 10.dp)
            else -> PaddingValues(horizontal = 16.dp, vertical = 10.dp)
        }
    }

    /**
     * Only Outline style yields a stroke; every other style returns null, so callers must handle a
     * missing border.
     */
    @Composable
    fun border(
        style: ButtonStyle,
        appearance: ButtonAppearance,
        enabled: Boolean,
    ): BorderStroke? {
        return if (style == ButtonStyle.Outline) {
            // Neutral reads from the neutralOutline palette; every other appearance comes from
            // outline.
            val color = when (appearance) {
                ButtonAppearance.Accent -> VkTheme.colors.outline.accent
                ButtonAppearance.Positive -> VkTheme.colors.outline.positive
                ButtonAppearance.Negative -> VkTheme.colors.outline.negative
                ButtonAppearance.Neutral -> VkTheme.colors.neutralOutline.neutral
                ButtonAppearance.Overlay -> VkTheme.colors.outline.overlay
            }
            // Neutral scales its existing alpha, while the others replace alpha outright. Example:
            // a Neutral color at alpha 0.5 fades to 0.32, whereas an Accent color at alpha 0.5
            // becomes 0.64.
            val disabledColor = if (appearance == ButtonAppearance.Neutral) {
                color.copy(alpha = color.alpha * 0.64f)
            } else {
                color.copy(alpha = 0.64f)
            }

            // Keyed on both colors and enabled, so a theme change or an enable toggle builds a new
            // 1dp stroke; otherwise the same BorderStroke is reused.
            remember(color, disabledColor, enabled) {
                BorderStroke(
                    width = 1.dp,
                    // disabled state picks the faded color
                    color = color.selectColor(!enabled, disabledColor),
                )
            }
        } else {
            null
        }
    }

    /**
     * Only Primary style gets elevation; other styles get null. Every level defaults to 0dp, so a
     * Primary button stays flat unless the caller passes values.
     */
    @Composable
    fun elevation(
        style: ButtonStyle,
        defaultElevation: Dp = 0.dp,
        pressedElevation: Dp = 0.dp,
        disabledElevation: Dp = 0.dp,
        hoveredElevation: Dp = 0.dp,
        focusedElevation: Dp = 0.dp,
    ): ButtonElevation? {
        return if (style == ButtonStyle.Primary) {
            // Arguments are passed positionally, so their order must stay default, pressed,
            // disabled, hovered, focused to line up with the Material ButtonDefaults.elevation
            // parameters.
            ButtonDefaults.elevation(
                defaultElevation,
                pressedElevation,
                disabledElevation,
                hoveredElevation,
                focusedElevation,
            )
        } else {
            null
        }
    }

    /**
     * Defaults may refer to earlier parameters, so each disabled color defaults to its enabled
     * color with alpha set to 0.64, replacing rather than scaling it: a background at alpha 1.0
     * and one at 0.5 both give 0.64 when disabled. borderColor defaults to Color.Unspecified, and
     * none of the presets in this object pass it.
     */
    @Composable
    fun buttonColors(
        backgroundColor: Color = VkTheme.colors.button.accent,
        disabledBackgroundColor: Color = backgroundColor.copy(alpha = 0.64f),
        contentColor: Color = VkTheme.colors.text.accent,
        disabledContentColor: Color = contentColor.copy(alpha = 0.64f),
        iconColor: Color = VkTheme.colors.icon.accent,
        disabledIconColor: Color = iconColor.copy(alpha = 0.64f),
        counterColor: Color = VkTheme.colors.icon.primary,
        disabledCounterColor: Color = counterColor.copy(alpha = 0.64f),
        counterBackgroundColor: Color = VkTheme.colors.button.overlay,
        disabledCounterBackgroundColor: Color = counterBackgroundColor.copy(alpha = 0.64f),
        borderColor: Color = Color.Unspecified,
    ): ButtonColors = remember(
        backgroundColor,
        contentColor,
        disabledBackgroundColor,
        disabledContentColor,
        iconColor,
        disabledIconColor,
        counterColor,
        disabledCounterColor,
        counterBackgroundColor,
        disabledCounterBackgroundColor,
        borderColor,
    ) {
        // Rebuilt only when one of the eleven keys changes, so recompositions with unchanged theme
        // colors get the same ButtonColors instance back.
        ButtonColorsImpl(
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            disabledBackgroundColor = disabledBackgroundColor,
            disabledContentColor = disabledContentColor,
            iconColor = iconColor,
            disabledIconColor = disabledIconColor,
            counterColor = counterColor,
            disabledCounterColor = disabledCounterColor,
            counterBackgroundColor = counterBackgroundColor,
            disabledCounterBackgroundColor = disabledCounterBackgroundColor,
            borderColor = borderColor,
        )
    }

    /**
     * Entry point that turns a style and appearance into colors. Primary uses fixed filled
     * palettes; every other style shares the inverse palettes, which differ only in the background
     * handed to them.
     */
    @Composable
    fun colors(
        style: ButtonStyle,
        appearance: ButtonAppearance,
    ): ButtonColors {
        when (style) {
            ButtonStyle.Link,
            ButtonStyle.Secondary,
            ButtonStyle.Tertiary,
            ButtonStyle.Outline,
            -> {
                // Secondary is the only style whose background fades: its disabled alpha is the
                // enabled alpha times 0.64, so 0.8 becomes 0.512. Overlay appearance swaps in
                // secondaryOverlay as the base.
                val (backgroundColor, disabledBackgroundColor) = if (style == ButtonStyle.Secondary) {
                    val backgroundColor = if (appearance == ButtonAppearance.Overlay) {
                        VkTheme.colors.button.secondaryOverlay
                    } else {
                        VkTheme.colors.button.secondary
                    }
                    val disabledBackgroundColor = backgroundColor.copy(alpha = backgroundColor.alpha * 0.64f)

                    backgroundColor to disabledBackgroundColor
                } else {
                    // Link, Tertiary and Outline pass neutral.default for both states, so their
                    // background does not fade when disabled; only text, icon and counter colors
                    // do.
                    val backgroundColor = VkTheme.colors.neutral.default

                    backgroundColor to backgroundColor
                }

                // Appearance picks the text, icon and counter tokens; the background comes from
                // the pair computed above.
                return when (appearance) {
                    ButtonAppearance.Accent -> {
                        inverseAccentButtonColors(
                            backgroundColor = backgroundColor,
                            disabledBackgroundColor = disabledBackgroundColor,
                        )
                    }
                    ButtonAppearance.Positive -> {
                        inversePositiveButtonColors(
                            backgroundColor = backgroundColor,
                            disabledBackgroundColor = disabledBackgroundColor,
                        )
                    }
                    ButtonAppearance.Negative -> {
                        inverseNegativeButtonColors(
                            backgroundColor = backgroundColor,
                            disabledBackgroundColor = disabledBackgroundColor,
                        )
                    }
                    ButtonAppearance.Neutral -> {
                        inverseNeutralButtonColors(
                            backgroundColor = backgroundColor,
                            disabledBackgroundColor = disabledBackgroundColor,
                        )
                    }
                    ButtonAppearance.Overlay -> {
                        inverseNeutralOverlayButtonColors(
                            backgroundColor = backgroundColor,
                            disabledBackgroundColor = disabledBackgroundColor,
                        )
                    }
                }
            }
            // Primary ignores the background logic of the other styles; each preset supplies its
            // own filled background.
            ButtonStyle.Primary -> {
                return when (appearance) {
                    ButtonAppearance.Accent -> primaryAccentButtonColors()
                    ButtonAppearance.Positive -> primaryPositiveButtonColors()
                    ButtonAppearance.Negative -> primaryNegativeButtonColors()
                    ButtonAppearance.Neutral -> primaryNeutralButtonColors()
                    ButtonAppearance.Overlay -> primaryOverlayButtonColors()
                }
            }
        }
    }

    /**
     * Uses secondary text and icon tokens; the counter draws the overlay icon color on a
     * background of the secondary icon color. Disabled values replace alpha with 0.64, as
     * buttonColors' defaults do.
     */
    @Composable
    fun inverseNeutralOverlayButtonColors(
        backgroundColor: Color,
        disabledBackgroundColor: Color,
    ): ButtonColors {
        return buttonColors(
            contentColor = VkTheme.colors.text.secondary,
            disabledContentColor = VkTheme.colors.text.secondary.copy(alpha = 0.64f),
            iconColor = VkTheme.colors.icon.secondary,
            disabledIconColor = VkTheme.colors.icon.secondary.copy(alpha = 0.64f),
            backgroundColor = backgroundColor,
            disabledBackgroundColor = disabledBackgroundColor,
            counterColor = VkTheme.colors.icon.overlay,
            disabledCounterColor = VkTheme.colors.icon.overlay.copy(alpha = 0.64f),
            counterBackgroundColor = VkTheme.colors.icon.secondary,
            disabledCounterBackgroundColor = VkTheme.colors.icon.secondary.copy(alpha = 0.64f),
        )
    }

    /**
     * Negative text and icon tokens; the counter pairs the accent icon color with the negative
     * button color behind it.
     */
    @Composable
    fun inverseNegativeButtonColors(
        backgroundColor: Color,
        disabledBackgroundColor: Color,
    ): ButtonColors {
        return buttonColors(
            contentColor = VkTheme.colors.text.negative,
            disabledContentColor = VkTheme.colors.text.negative.copy(alpha = 0.64f),
            iconColor = VkTheme.colors.icon.negative,
            disabledIconColor = VkTheme.colors.icon.negative.copy(alpha = 0.64f),
            backgroundColor = backgroundColor,
            disabledBackgroundColor = disabledBackgroundColor,
            counterColor = VkTheme.colors.icon.accent,
            disabledCounterColor = VkTheme.colors.icon.accent.copy(alpha = 0.64f),
            counterBackgroundColor = VkTheme.colors.button.negative,
            disabledCounterBackgroundColor = VkTheme.colors.button.negative.copy(alpha = 0.64f),
        )
    }

    /**
     * Positive text and icon tokens; the counter pairs the accent icon color with the positive
     * button color behind it.
     */
    @Composable
    fun inversePositiveButtonColors(
        backgroundColor: Color,
        disabledBackgroundColor: Color,
    ): ButtonColors {
        return buttonColors(
            contentColor = VkTheme.colors.text.positive,
            disabledContentColor = VkTheme.colors.text.positive.copy(alpha = 0.64f),
            iconColor = VkTheme.colors.icon.positive,
            disabledIconColor = VkTheme.colors.icon.positive.copy(alpha = 0.64f),
            backgroundColor = backgroundColor,
            disabledBackgroundColor = disabledBackgroundColor,
            counterColor = VkTheme.colors.icon.accent,
            disabledCounterColor = VkTheme.colors.icon.accent.copy(alpha = 0.64f),
            counterBackgroundColor = VkTheme.colors.button.positive,
            disabledCounterBackgroundColor = VkTheme.colors.button.positive.copy(alpha = 0.64f),
        )
    }

    /**
     * The counter background reuses icon.neutral, the same token as the icon itself.
     */
    @Composable
    fun inverseNeutralButtonColors(
        backgroundColor: Color,
        disabledBackgroundColor: Color,
    ): ButtonColors {
        return buttonColors(
            contentColor = VkTheme.colors.text.neutral,
            disabledContentColor = VkTheme.colors.text.neutral.copy(alpha = 0.64f),
            iconColor = VkTheme.colors.icon.neutral,
            disabledIconColor = VkTheme.colors.icon.neutral.copy(alpha = 0.64f),
            backgroundColor = backgroundColor,
            disabledBackgroundColor = disabledBackgroundColor,
            counterColor = VkTheme.colors.icon.accent,
            disabledCounterColor = VkTheme.colors.icon.accent.copy(alpha = 0.64f),
            counterBackgroundColor = VkTheme.colors.icon.neutral,
            disabledCounterBackgroundColor = VkTheme.colors.icon.neutral.copy(alpha = 0.64f),
        )
    }

    /**
     * Accent appearance on non-Primary styles shows primary text and icon tokens, not accent ones;
     * the accent button color appears only as the counter background.
     */
    @Composable
    fun inverseAccentButtonColors(
        backgroundColor: Color,
        disabledBackgroundColor: Color,
    ): ButtonColors {
        return buttonColors(
            contentColor = VkTheme.colors.text.primary,
            disabledContentColor = VkTheme.colors.text.primary.copy(alpha = 0.64f),
            iconColor = VkTheme.colors.icon.primary,
            disabledIconColor = VkTheme.colors.icon.primary.copy(alpha = 0.64f),
            backgroundColor = backgroundColor,
            disabledBackgroundColor = disabledBackgroundColor,
            counterColor = VkTheme.colors.icon.accent,
            disabledCounterColor = VkTheme.colors.icon.accent.copy(alpha = 0.64f),
            counterBackgroundColor = VkTheme.colors.button.accent,
            disabledCounterBackgroundColor = VkTheme.colors.button.accent.copy(alpha = 0.64f),
        )
    }

    /**
     * Same tokens as buttonColors' defaults except the counter background, which is accentCounter
     * instead of overlay.
     */
    @Composable
    fun primaryAccentButtonColors(): ButtonColors {
        return buttonColors(
            contentColor = VkTheme.colors.text.accent,
            disabledContentColor = VkTheme.colors.text.accent.copy(alpha = 0.64f),
            iconColor = VkTheme.colors.icon.accent,
            disabledIconColor = VkTheme.colors.icon.accent.copy(alpha = 0.64f),
            backgroundColor = VkTheme.colors.button.accent,
            disabledBackgroundColor = VkTheme.colors.button.accent.copy(alpha = 0.64f),
            counterColor = VkTheme.colors.icon.primary,
            disabledCounterColor = VkTheme.colors.icon.primary.copy(alpha = 0.64f),
            counterBackgroundColor = VkTheme.colors.button.accentCounter,
            disabledCounterBackgroundColor = VkTheme.colors.button.accentCounter.copy(alpha = 0.64f),
        )
    }

    /**
     * Filled negative background with secondary text and icons; the counter reverses it, with the
     * negative icon color over the overlay button color.
     */
    @Composable
    fun primaryNegativeButtonColors(): ButtonColors {
        return buttonColors(
            contentColor = VkTheme.colors.text.secondary,
            disabledContentColor = VkTheme.colors.text.secondary.copy(alpha = 0.64f),
            iconColor = VkTheme.colors.icon.secondary,
            disabledIconColor = VkTheme.colors.icon.secondary.copy(alpha = 0.64f),
            backgroundColor = VkTheme.colors.button.negative,
            disabledBackgroundColor = VkTheme.colors.button.negative.copy(alpha = 0.64f),
            counterColor = VkTheme.colors.icon.negative,
            disabledCounterColor = VkTheme.colors.icon.negative.copy(alpha = 0.64f),
            counterBackgroundColor = VkTheme.colors.button.overlay,
            disabledCounterBackgroundColor = VkTheme.colors.button.overlay.copy(alpha = 0.64f),
        )
    }

    /**
     * Mirrors primaryNegativeButtonColors with positive tokens in place of the negative ones.
     */
    @Composable
    fun primaryPositiveButtonColors(): ButtonColors {
        return buttonColors(
            contentColor = VkTheme.colors.text.secondary,
            disabledContentColor = VkTheme.colors.text.secondary.copy(alpha = 0.64f),
            iconColor = VkTheme.colors.icon.secondary,
            disabledIconColor = VkTheme.colors.icon.secondary.copy(alpha = 0.64f),
            backgroundColor = VkTheme.colors.button.positive,
            disabledBackgroundColor = VkTheme.colors.button.positive.copy(alpha = 0.64f),
            counterColor = VkTheme.colors.icon.positive,
            disabledCounterColor = VkTheme.colors.icon.positive.copy(alpha = 0.64f),
            counterBackgroundColor = VkTheme.colors.button.overlay,
            disabledCounterBackgroundColor = VkTheme.colors.button.overlay.copy(alpha = 0.64f),
        )
    }

    /**
     * Neutral fill that keeps accent text and icons; the counter puts the secondary text color on
     * the neutralSecondary icon color.
     */
    @Composable
    fun primaryNeutralButtonColors(): ButtonColors {
        return buttonColors(
            contentColor = VkTheme.colors.text.accent,
            disabledContentColor = VkTheme.colors.text.accent.copy(alpha = 0.64f),
            iconColor = VkTheme.colors.icon.accent,
            disabledIconColor = VkTheme.colors.icon.accent.copy(alpha = 0.64f),
            backgroundColor = VkTheme.colors.button.neutral,
            disabledBackgroundColor = VkTheme.colors.button.neutral.copy(alpha = 0.64f),
            counterColor = VkTheme.colors.text.secondary,
            disabledCounterColor = VkTheme.colors.text.secondary.copy(alpha = 0.64f),
            counterBackgroundColor = VkTheme.colors.icon.neutralSecondary,
            disabledCounterBackgroundColor = VkTheme.colors.icon.neutralSecondary.copy(alpha = 0.64f),
        )
    }

    /**
     * Overlay tokens throughout except the counter, whose secondary text color sits on
     * icon.overlay.
     */
    @Composable
    fun primaryOverlayButtonColors(): ButtonColors {
        return buttonColors(
            contentColor = VkTheme.colors.text.overlay,
            disabledContentColor = VkTheme.colors.text.overlay.copy(alpha = 0.64f),
            iconColor = VkTheme.colors.icon.overlay,
            disabledIconColor = VkTheme.colors.icon.overlay.copy(alpha = 0.64f),
            backgroundColor = VkTheme.colors.button.overlay,
            disabledBackgroundColor = VkTheme.colors.button.overlay.copy(alpha = 0.64f),
            counterColor = VkTheme.colors.text.secondary,
            disabledCounterColor = VkTheme.colors.text.secondary.copy(alpha = 0.64f),
            counterBackgroundColor = VkTheme.colors.icon.overlay,
            disabledCounterBackgroundColor = VkTheme.colors.icon.overlay.copy(alpha = 0.64f),
        )
    }
}
