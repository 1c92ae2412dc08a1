/*
 * Maps VkCellButton style enums to AttrIds entries for the icon background, tint and ripple
 * colors, and to pixel sizes for the icon, padding and corner radius. Each method is an exhaustive
 * when over one or two enums. Adding an enum constant therefore stops compilation until every
 * mapping here covers it. No state is held, so the methods can be called in any order.
 */
package com.vk.core.view.components.cell.button

import com.vk.core.util.DimenUtils
import app.ui.dimens.Dimens
import ids.AttrIds

internal object VkCellButtonStyleMapper {

    /**
     * Circle and Squire share AttrIds.iconBackground and differ only in getIconBackgroundRadius.
     */
    fun getIconBackgroundColor(iconBackground: VkCellButton.IconBackgroundStyle): Int = when (iconBackground) {
        VkCellButton.IconBackgroundStyle.None -> AttrIds.transparent
        VkCellButton.IconBackgroundStyle.Circle -> AttrIds.iconBackground
        VkCellButton.IconBackgroundStyle.Squire -> AttrIds.iconBackground
    }

    fun getAppearanceColor(appearance: VkCellButton.Appearance): Int = when (appearance) {
        VkCellButton.Appearance.Accent -> AttrIds.accent
        VkCellButton.Appearance.Neutral -> AttrIds.iconNeutral
        VkCellButton.Appearance.Negative -> AttrIds.iconNegative
    }

    fun getAppearanceRippleColor(appearance: VkCellButton.Appearance): Int = when (appearance) {
        VkCellButton.Appearance.Accent -> AttrIds.rippleAccent
        VkCellButton.Appearance.Neutral -> AttrIds.rippleNeutral
        VkCellButton.Appearance.Negative -> AttrIds.rippleNegative
    }

    /**
     * None yields dpToPxF(0f), while both shaped backgrounds share Dimens.iconPadding.
     */
    fun getIconBackgroundPadding(iconBackground: VkCellButton.IconBackgroundStyle): Float = when (iconBackground) {
        VkCellButton.IconBackgroundStyle.None -> DimenUtils.dpToPxF(0f)
        VkCellButton.IconBackgroundStyle.Circle -> Dimens.iconPadding
        VkCellButton.IconBackgroundStyle.Squire -> Dimens.iconPadding
    }

    /**
     * None and Circle both pass 50 to dpToPxF; only Squire gets 3.
     */
    fun getIconBackgroundRadius(iconBackground: VkCellButton.IconBackgroundStyle): Float = when (iconBackground) {
        VkCellButton.IconBackgroundStyle.None -> DimenUtils.dpToPxF(50f)
        VkCellButton.IconBackgroundStyle.Circle -> DimenUtils.dpToPxF(50f)
        VkCellButton.IconBackgroundStyle.Squire -> DimenUtils.dpToPxF(3f)
    }

    fun getIconSizePx(iconSize: VkCellButton.IconSize): Int = when (iconSize) {
        VkCellButton.IconSize.Small -> DimenUtils.dpToPx(40)
        VkCellButton.IconSize.Medium -> DimenUtils.dpToPx(48)
        VkCellButton.IconSize.Large -> DimenUtils.dpToPx(72)
    }

    /**
     * For Small and Medium, having no background adds 4 to the value. For example, Small with None
     * passes 28 and Small with Circle passes 24. Large passes 36 whatever the background.
     */
    fun getIconPaddingPx(iconSize: VkCellButton.IconSize, iconBackground: VkCellButton.IconBackgroundStyle): Int = when (iconSize) {
        VkCellButton.IconSize.Small -> if (iconBackground == VkCellButton.IconBackgroundStyle.None) DimenUtils.dpToPx(28) else DimenUtils.dpToPx(24)
        VkCellButton.IconSize.Medium -> if (iconBackground == VkCellButton.IconBackgroundStyle.None) DimenUtils.dpToPx(32) else DimenUtils.dpToPx(28)
        VkCellButton.IconSize.Large -> DimenUtils.dpToPx(36)
    }

}
