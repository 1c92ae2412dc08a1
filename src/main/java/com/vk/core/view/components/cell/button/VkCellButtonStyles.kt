package com.vk.core.view.components.cell.button

import com.vk.core.util.Screen
import com.vk.core.view.components.cell.button.VkCellButton.Appearance
import com.vk.core.view.components.cell.button.VkCellButton.IconBackgroundStyle
import com.vk.core.view.components.cell.button.VkCellButton.IconSize
import app.dimens.Dimens
import resources.ThemeAttrs

/**
 * Object providing style configurations for different VkCellButton appearances and sizes.
 */
object VkCellButtonStyles {
    
    /**
     * Returns background color for button appearance.
     */
    fun getButtonBackgroundColor(appearance: Appearance): Int = when (appearance) {
        Appearance.Accent -> ThemeAttrs.accentButton
        // Neutral uses the neutral content color as its fill rather than a dedicated button color.
        Appearance.Neutral -> ThemeAttrs.neutralContent
        Appearance.Negative -> ThemeAttrs.negativeButton
    }
    
    /**
     * Returns icon tint color for button appearance.
     */
    fun getIconTint(appearance: Appearance): Int = when (appearance) {
        Appearance.Accent -> ThemeAttrs.accentTint
        Appearance.Neutral -> ThemeAttrs.neutralIcon
        Appearance.Negative -> ThemeAttrs.negativeTint
    }
    
    /**
     * Returns icon background color for icon background style.
     */
    fun getIconBackgroundColor(iconBackground: IconBackgroundStyle): Int = when (iconBackground) {
        // None still returns a color, the empty background, so callers never have to handle a
        // missing color.
        IconBackgroundStyle.None -> ThemeAttrs.emptyBackground
        IconBackgroundStyle.Circle -> ThemeAttrs.iconBackground
        IconBackgroundStyle.Squire -> ThemeAttrs.iconBackground
    }
    
    /**
     * Returns icon corner radius for icon background style.
     */
    fun getIconCornerRadius(iconBackground: IconBackgroundStyle): Float = when (iconBackground) {
        // None and Circle share the 50dp radius; only Squire gets near-square 3dp corners.
        IconBackgroundStyle.None -> Screen.dp(50f)
        IconBackgroundStyle.Circle -> Screen.dp(50f)
        IconBackgroundStyle.Squire -> Screen.dp(3f)
    }
    
    /**
     * Returns stroke width for icon background style.
     */
    fun getIconStrokeWidth(iconBackground: IconBackgroundStyle): Float = when (iconBackground) {
        // None has no stroke. Circle and Squire share one stroke width.
        IconBackgroundStyle.None -> Screen.dp(0f)
        IconBackgroundStyle.Circle -> Dimens.dimen6DpB
        IconBackgroundStyle.Squire -> Dimens.dimen6DpB
    }
    
    /**
     * Returns icon size in pixels for button size.
     */
    fun getIconSize(size: IconSize): Int = when (size) {
        // Sizes are converted from dp to whole pixels.
        IconSize.Small -> Screen.dp(40)
        IconSize.Medium -> Screen.dp(48)
        IconSize.Large -> Screen.dp(72)
    }
    
    /**
     * Returns icon padding in pixels for button size and background style.
     */
    fun getIconPadding(size: IconSize, iconBackground: IconBackgroundStyle): Int {
        // Without an icon background, Small and Medium get 4dp more padding (28 vs 24, 32 vs 28).
        // Large is 36dp either way.
        return when (size) {
            IconSize.Small -> {
                if (iconBackground == IconBackgroundStyle.None) Screen.dp(28) else Screen.dp(24)
            }
            IconSize.Medium -> {
                if (iconBackground == IconBackgroundStyle.None) Screen.dp(32) else Screen.dp(28)
            }
            IconSize.Large -> Screen.dp(36)
        }
    }
}
