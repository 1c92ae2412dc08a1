/*
 * Maps a button's mode, appearance, size and size class to how it looks: color attributes, outline
 * color, text style, paddings, counter size, minimum width, icon gap and height. Every function is
 * a lookup built from when branches over the VkButton enums, and there is no mutable state, so
 * calls can come in any order. getColors and getPadding are dispatchers. getColors picks a
 * background attribute and passes it to a per-appearance builder. getPadding picks a size-class
 * branch, which then picks a per-size, per-mode entry. Dimensions go through DimenUtils.dp on each
 * call.
 */
package com.vk.core.view.components.button

import com.vk.core.util.DimenUtils
import com.vk.core.view.components.counter.VkCounter
import ids.AttrIds
import ids.CounterDimens
import ui.padding.ButtonPadding

internal object ButtonStyles {

    val disabledAlpha = 0.7f

    /**
     * Holds five Int values, each taken from AttrIds by the builders below. The exception is
     * backgroundColor in the non-primary builders, which is whatever the caller passes.
     * counterColor and counterBackgroundColor style the counter, while iconColor styles the icon.
     */
    data class ButtonColors(
        val backgroundColor: Int,
        val contentColor: Int,
        val iconColor: Int,
        val counterColor: Int,
        val counterBackgroundColor: Int,
    )

    /**
     * Takes the text style from CounterDimens, so button text uses the same small, medium or large
     * step as the counter dimensions, one entry per size.
     */
    fun getTextStyle(
        size: VkButton.Size
    ): Int {
        return when (size) {
            VkButton.Size.Small -> CounterDimens.textSmall
            VkButton.Size.Medium -> CounterDimens.textMedium
            VkButton.Size.Large -> CounterDimens.textLarge
        }
    }
    /**
     * Only Outline mode gets an outline attribute, and every other mode returns null. In Outline
     * mode each appearance has its own attribute; for example, Outline with Negative gives
     * AttrIds.outlineNegative.
     */
    fun getOutlineColor(
                        mode: VkButton.Mode,
                        appearance: VkButton.Appearance): Int? {
        return when (mode) {
            VkButton.Mode.Outline -> {
                when (appearance) {
                    VkButton.Appearance.Accent -> AttrIds.outlineAccent
                    VkButton.Appearance.Positive -> AttrIds.outlinePositive
                    VkButton.Appearance.Negative -> AttrIds.outlineNegative
                    VkButton.Appearance.Neutral -> AttrIds.outlineNeutral
                    VkButton.Appearance.Overlay -> AttrIds.outlineOverlay

                }
            }

            else -> null
        }
    }

    /**
     * Outline, Secondary, Tertiary and Link share one set of per-appearance builders and differ
     * only in the background passed to them. Primary instead uses fixed builders whose background
     * is the appearance's own background attribute.
     */
    fun getColors(
        mode: VkButton.Mode, appearance: VkButton.Appearance
    ): ButtonColors {
        return when (mode) {
            VkButton.Mode.Outline, VkButton.Mode.Secondary, VkButton.Mode.Tertiary, VkButton.Mode.Link -> {
                // Secondary gets its own background, which switches to secondaryOverlayBackground
                // for the Overlay appearance. Outline, Tertiary and Link all use
                // tertiaryBackground. For example, Secondary with Overlay calls
                // overlayColors(AttrIds.secondaryOverlayBackground), while Link with Overlay calls
                // overlayColors(AttrIds.tertiaryBackground).
                val backgroundColor =
                    if (mode == VkButton.Mode.Secondary) {
                        if (appearance == VkButton.Appearance.Overlay) AttrIds.secondaryOverlayBackground else AttrIds.secondaryBackground
                    } else AttrIds.tertiaryBackground

                when (appearance) {
                    VkButton.Appearance.Accent -> accentColors(backgroundColor)
                    VkButton.Appearance.Positive -> positiveColors(backgroundColor)
                    VkButton.Appearance.Negative -> negativeColors(backgroundColor)
                    VkButton.Appearance.Neutral -> neutralColors(backgroundColor)
                    VkButton.Appearance.Overlay -> overlayColors(backgroundColor)
                }
            }

            // Primary fills the background with the appearance's background attribute and draws
            // content in primaryContent, or in primaryOverlayContent for Overlay.
            VkButton.Mode.Primary -> {
                when (appearance) {
                    VkButton.Appearance.Accent -> primaryAccentColors()
                    VkButton.Appearance.Positive -> primaryPositiveColors()
                    VkButton.Appearance.Negative -> primaryNegativeColors()
                    VkButton.Appearance.Neutral -> primaryNeutralColors()
                    VkButton.Appearance.Overlay -> primaryOverlayColors()
                }
            }
        }
    }

    /**
     * Non-primary builders put the appearance attribute on the counter background (a background
     * attribute here, an icon attribute for Neutral and Overlay). The counter text uses
     * primaryIcon, except for Overlay.
     */
    fun accentColors(backgroundColorRes: Int): ButtonColors {
        return ButtonColors(
            backgroundColor = backgroundColorRes,
            contentColor = AttrIds.accentContent,
            counterColor = AttrIds.primaryIcon,
            counterBackgroundColor = AttrIds.accentBackground,
            iconColor = AttrIds.accentIcon,
        )
    }

    /**
     * Primary builders share contentColor primaryContent and iconColor primaryIcon, and all but
     * Neutral and Overlay use primaryCounterBackground. The counter text takes the appearance's
     * icon attribute, which swaps the roles used in accentColors.
     */
    fun primaryAccentColors(): ButtonColors {
        return ButtonColors(
            backgroundColor = AttrIds.accentBackground,
            contentColor = AttrIds.primaryContent,
            counterColor = AttrIds.accentIcon,
            counterBackgroundColor = AttrIds.primaryCounterBackground,
            iconColor = AttrIds.primaryIcon,
        )
    }

    fun primaryPositiveColors(): ButtonColors {
        return ButtonColors(
            backgroundColor = AttrIds.positiveBackground,
            contentColor = AttrIds.primaryContent,
            counterColor = AttrIds.positiveIcon,
            counterBackgroundColor = AttrIds.primaryCounterBackground,
            iconColor = AttrIds.primaryIcon,
        )
    }

    fun positiveColors(backgroundColorRes: Int): ButtonColors {
        return ButtonColors(
            backgroundColor = backgroundColorRes,
            contentColor = AttrIds.positiveContent,
            counterColor = AttrIds.primaryIcon,
            counterBackgroundColor = AttrIds.positiveBackground,
            iconColor = AttrIds.positiveIcon,
        )
    }

    fun primaryNegativeColors(): ButtonColors {
        return ButtonColors(
            backgroundColor = AttrIds.negativeBackground,
            contentColor = AttrIds.primaryContent,
            counterColor = AttrIds.negativeIcon,
            counterBackgroundColor = AttrIds.primaryCounterBackground,
            iconColor = AttrIds.primaryIcon,
        )
    }

    fun negativeColors(backgroundColorRes: Int): ButtonColors {
        return ButtonColors(
            backgroundColor = backgroundColorRes,
            contentColor = AttrIds.negativeContent,
            counterColor = AttrIds.primaryIcon,
            counterBackgroundColor = AttrIds.negativeBackground,
            iconColor = AttrIds.negativeIcon,
        )
    }

    /**
     * Neutral departs from the other primary builders: its counter text uses overlayContent and
     * its counter background uses primaryNeutralCounterBackground.
     */
    fun primaryNeutralColors(): ButtonColors {
        return ButtonColors(
            backgroundColor = AttrIds.neutralBackground,
            contentColor = AttrIds.primaryContent,
            counterColor = AttrIds.overlayContent,
            counterBackgroundColor = AttrIds.primaryNeutralCounterBackground,
            iconColor = AttrIds.primaryIcon,
        )
    }

    /**
     * Unlike the accent, positive and negative builders, the counter background here reuses
     * neutralIcon, the same attribute as the icon, instead of a background attribute.
     */
    fun neutralColors(backgroundColorRes: Int): ButtonColors {
        return ButtonColors(
            backgroundColor = backgroundColorRes,
            contentColor = AttrIds.neutralContent,
            counterColor = AttrIds.primaryIcon,
            counterBackgroundColor = AttrIds.neutralIcon,
            iconColor = AttrIds.neutralIcon,
        )
    }

    /**
     * Overlay differs in every content slot: content uses primaryOverlayContent, and both the icon
     * and the counter background use primaryOverlayIcon.
     */
    fun primaryOverlayColors(): ButtonColors {
        return ButtonColors(
            backgroundColor = AttrIds.overlayBackground,
            contentColor = AttrIds.primaryOverlayContent,
            counterColor = AttrIds.overlayContent,
            counterBackgroundColor = AttrIds.primaryOverlayIcon,
            iconColor = AttrIds.primaryOverlayIcon,
        )
    }

    /**
     * The counter text uses primaryOverlayIcon instead of primaryIcon, and the counter background
     * shares overlayIcon with the icon.
     */
    fun overlayColors(backgroundColorRes: Int): ButtonColors {
        return ButtonColors(
            backgroundColor = backgroundColorRes,
            contentColor = AttrIds.overlayContent,
            counterColor = AttrIds.primaryOverlayIcon,
            counterBackgroundColor = AttrIds.overlayIcon,
            iconColor = AttrIds.overlayIcon,
        )
    }

    /**
     * Dispatches in two levels: the size class picks the regular or compact table, then the size
     * picks the per-mode entry. For example, Compact, Large and Primary go from getCompactPadding
     * to getCompactLargePadding and return ButtonPadding(dp(16), dp(10)).
     */
    fun getPadding(
        sizeClass: VkButton.SizeClass,
        size: VkButton.Size,
        mode: VkButton.Mode,
    ): ButtonPadding {
        return when (sizeClass) {
            VkButton.SizeClass.Regular -> getRegularPadding(size = size, mode = mode)
            VkButton.SizeClass.Compact -> getCompactPadding(size = size, mode = mode)
        }
    }

    fun getRegularPadding(
        size: VkButton.Size,
        mode: VkButton.Mode
    ): ButtonPadding {
        return when (size) {
            VkButton.Size.Small -> getRegularSmallPadding(mode = mode)
            VkButton.Size.Medium -> getRegularMediumPadding(mode = mode)
            VkButton.Size.Large -> getRegularLargePadding(mode = mode)
        }
    }

    fun getCompactPadding(
        size: VkButton.Size,
        mode: VkButton.Mode,
    ): ButtonPadding {
        return when (size) {
            VkButton.Size.Small -> getCompactSmallPadding(mode = mode)
            VkButton.Size.Medium -> getCompactMediumPadding(mode = mode)
            VkButton.Size.Large -> getCompactLargePadding(mode = mode)
        }
    }

    /**
     * Link passes only the vertical inset by name, which leaves the other ButtonPadding parameters
     * at their defaults. Every other mode also passes a first argument, 12dp here. Each compact
     * variant returns the same values as its regular counterpart for the same size and mode.
     */
    fun getRegularSmallPadding(mode: VkButton.Mode): ButtonPadding {
        return when (mode) {
            VkButton.Mode.Link -> ButtonPadding(vertical = DimenUtils.dp(4))
            else -> ButtonPadding(DimenUtils.dp(12), DimenUtils.dp(4))
        }
    }

    fun getCompactSmallPadding(mode: VkButton.Mode): ButtonPadding {
        return when (mode) {
            VkButton.Mode.Link -> ButtonPadding(vertical = DimenUtils.dp(4))
            else -> ButtonPadding(DimenUtils.dp(12), DimenUtils.dp(4))
        }
    }

    /**
     * Medium keeps the 12dp first argument and sets the vertical inset to 6dp.
     */
    fun getRegularMediumPadding(mode: VkButton.Mode): ButtonPadding {
        return when (mode) {
            VkButton.Mode.Link -> ButtonPadding(vertical = DimenUtils.dp(6))
            else -> ButtonPadding(DimenUtils.dp(12), DimenUtils.dp(6))
        }
    }

    fun getCompactMediumPadding(mode: VkButton.Mode): ButtonPadding {
        return when (mode) {
            VkButton.Mode.Link -> ButtonPadding(vertical = DimenUtils.dp(6))
            else -> ButtonPadding(DimenUtils.dp(12), DimenUtils.dp(6))
        }
    }

    /**
     * Large raises the first argument to 16dp and the vertical inset to 10dp.
     */
    fun getRegularLargePadding(mode: VkButton.Mode): ButtonPadding {
        return when (mode) {
            VkButton.Mode.Link -> ButtonPadding(vertical = DimenUtils.dp(10))
            else -> ButtonPadding(DimenUtils.dp(16), DimenUtils.dp(10))
        }
    }

    fun getCompactLargePadding(mode: VkButton.Mode): ButtonPadding {
        return when (mode) {
            VkButton.Mode.Link -> ButtonPadding(vertical = DimenUtils.dp(10))
            else -> ButtonPadding(DimenUtils.dp(16), DimenUtils.dp(10))
        }
    }

    /**
     * Large reuses the Medium counter, so only the Small and Medium VkCounter sizes come out of
     * this mapping.
     */
    fun getCounterSize(
        size: VkButton.Size
    ): VkCounter.Size {
        return when (size) {
            VkButton.Size.Small -> VkCounter.Size.Small
            VkButton.Size.Medium -> VkCounter.Size.Medium
            VkButton.Size.Large -> VkCounter.Size.Medium
        }
    }

    /**
     * Medium and Large share 24dp, while Small drops to 16dp. The results are whatever
     * DimenUtils.dp returns for those values.
     */
    fun getMinWidth(
        size: VkButton.Size,
    ): Int {
        return when (size) {
            VkButton.Size.Small -> DimenUtils.dp(16)
            VkButton.Size.Medium -> DimenUtils.dp(24)
            VkButton.Size.Large -> DimenUtils.dp(24)
        }
    }

    /**
     * Returns 6dp for every size.
     */
    fun getIconGap(
        size: VkButton.Size,
    ): Int {
        return DimenUtils.dp(6)
    }

    /**
     * Compact heights sit 2dp, 4dp and 8dp below regular for Small, Medium and Large (30 vs 28, 36
     * vs 32, 44 vs 36dp), so compact Large matches regular Medium at 36dp.
     */
    fun getHeight(
        sizeClass: VkButton.SizeClass,
        size: VkButton.Size,
    ): Int {
        return when (sizeClass) {
            VkButton.SizeClass.Regular -> {
                when (size) {
                    VkButton.Size.Small -> DimenUtils.dp(30)
                    VkButton.Size.Medium -> DimenUtils.dp(36)
                    VkButton.Size.Large -> DimenUtils.dp(44)
                }
            }
            VkButton.SizeClass.Compact -> {
                when (size) {
                    VkButton.Size.Small -> DimenUtils.dp(28)
                    VkButton.Size.Medium -> DimenUtils.dp(32)
                    VkButton.Size.Large -> DimenUtils.dp(36)
                }
            }
        }
    }
}
