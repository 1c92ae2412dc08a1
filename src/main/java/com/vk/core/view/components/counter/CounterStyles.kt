/*
 * Maps a counter's size, mode and appearance to pixel sizes, values from ThemeAttrs and text
 * appearance style resources, and keeps no state between calls. getBackgroundColor and
 * getTextColor look up in two steps: the mode picks a per-mode helper, and that helper picks by
 * appearance. Sizes are fixed dp values turned into pixels through Screen.dp. Each when covers
 * every enum entry and has no else branch, so adding a Size, Mode or Appearance entry stops
 * compilation until each lookup here handles it.
 */
package com.vk.core.view.components.counter

import androidx.annotation.StyleRes
import com.vk.core.util.Screen
import resources.TextAppearances
import resources.ThemeAttrs

/** Counter styling. */
internal object CounterStyles {

    /** Get height depending on size. */
    fun getHeight(size: VkCounter.Size): Int {
        // Small gives 18 dp and Medium gives 24 dp, both returned as pixels through Screen.dp.
        return when (size) {
            VkCounter.Size.Small -> Screen.dp(18)
            VkCounter.Size.Medium -> Screen.dp(24)
        }
    }

    /** Get border width. */
    fun getBorderWidth(): Int {
        // One border width is used whatever the size, mode or appearance.
        return Screen.dp(2)
    }

    /** Get padding depending on size. */
    fun getPadding(size: VkCounter.Size): Int {
        return when (size) {
            // Padding grows with size: 4 dp for Small and 6 dp for Medium.
            VkCounter.Size.Small -> Screen.dp(4)
            VkCounter.Size.Medium -> Screen.dp(6)
        }
    }

    /** Get background color depending on mode and appearance. */
    fun getBackgroundColor(mode: VkCounter.Mode, appearance: VkCounter.Appearance): Int {
        // For example, Primary with Negative goes to getPrimaryBackground and returns
        // ThemeAttrs.negative.
        return when (mode) {
            VkCounter.Mode.Primary -> getPrimaryBackground(appearance)
            VkCounter.Mode.Contrast -> getContrastBackground(appearance)
            VkCounter.Mode.Tertiary -> getTertiaryBackground(appearance)
        }
    }

    /** Get text color depending on mode and appearance. */
    fun getTextColor(mode: VkCounter.Mode, appearance: VkCounter.Appearance): Int {
        // For example, Contrast with Positive goes to getContrastColor and returns
        // ThemeAttrs.positive as the text color.
        return when (mode) {
            VkCounter.Mode.Primary -> getPrimaryColor(appearance)
            VkCounter.Mode.Contrast -> getContrastColor(appearance)
            VkCounter.Mode.Tertiary -> getTertiaryColor(appearance)
        }
    }

    /** Get text appearance depending on mode and size. */
    @StyleRes
    fun getTextAppearance(mode: VkCounter.Mode, size: VkCounter.Size): Int {
        // Primary and Contrast share one pair of text appearances, and only Tertiary uses its own
        // pair.
        return when (mode) {
            VkCounter.Mode.Primary, VkCounter.Mode.Contrast -> {
                when (size) {
                    VkCounter.Size.Small -> TextAppearances.counterSmall
                    VkCounter.Size.Medium -> TextAppearances.counterMedium
                }
            }
            VkCounter.Mode.Tertiary -> {
                when (size) {
                    VkCounter.Size.Small -> TextAppearances.counterTertiarySmall
                    VkCounter.Size.Medium -> TextAppearances.counterTertiaryMedium
                }
            }
        }
    }

    /** Primary background depending on appearance. */
    fun getPrimaryBackground(appearance: VkCounter.Appearance): Int {
        return when (appearance) {
            VkCounter.Appearance.Accent -> ThemeAttrs.accentBackground
            VkCounter.Appearance.Contrast -> ThemeAttrs.contrastBackground
            VkCounter.Appearance.Negative -> ThemeAttrs.negative
            VkCounter.Appearance.Positive -> ThemeAttrs.positive
            VkCounter.Appearance.Neutral -> ThemeAttrs.neutralBackground
        }
    }

    /** Primary color depending on appearance. */
    fun getPrimaryColor(appearance: VkCounter.Appearance): Int {
        // Only Accent uses onAccentText, and the other four appearances share onColoredText.
        return when (appearance) {
            VkCounter.Appearance.Accent -> ThemeAttrs.onAccentText
            VkCounter.Appearance.Neutral -> ThemeAttrs.onColoredText
            VkCounter.Appearance.Positive -> ThemeAttrs.onColoredText
            VkCounter.Appearance.Negative -> ThemeAttrs.onColoredText
            VkCounter.Appearance.Contrast -> ThemeAttrs.onColoredText
        }
    }

    /** Contrast background depending on appearance. */
    fun getContrastBackground(appearance: VkCounter.Appearance): Int {
        // The appearance is ignored, so in Contrast mode the appearances differ only through
        // getContrastColor.
        return ThemeAttrs.contrastModeBackground
    }

    /** Contrast color depending on appearance. */
    fun getContrastColor(appearance: VkCounter.Appearance): Int {
        return when (appearance) {
            VkCounter.Appearance.Accent -> ThemeAttrs.accentText
            VkCounter.Appearance.Neutral -> ThemeAttrs.neutralText
            VkCounter.Appearance.Positive -> ThemeAttrs.positive
            VkCounter.Appearance.Negative -> ThemeAttrs.negative
            VkCounter.Appearance.Contrast -> ThemeAttrs.contrastText
        }
    }

    /** Tertiary background depending on appearance. */
    fun getTertiaryBackground(appearance: VkCounter.Appearance): Int {
        // The appearance is ignored here too, so every Tertiary counter has the same background.
        return ThemeAttrs.tertiaryBackground
    }

    /** Tertiary color depending on appearance. */
    fun getTertiaryColor(appearance: VkCounter.Appearance): Int {
        // This mapping matches getContrastColor entry for entry, so Tertiary differs from Contrast
        // only in background and text appearance.
        return when (appearance) {
            VkCounter.Appearance.Accent -> ThemeAttrs.accentText
            VkCounter.Appearance.Neutral -> ThemeAttrs.neutralText
            VkCounter.Appearance.Positive -> ThemeAttrs.positive
            VkCounter.Appearance.Negative -> ThemeAttrs.negative
            VkCounter.Appearance.Contrast -> ThemeAttrs.contrastText
        }
    }
}
