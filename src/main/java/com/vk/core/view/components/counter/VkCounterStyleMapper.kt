/*
 * Resolves a VkCounter mode, appearance and size into AttrIds color entries, CounterDimens entries
 * and pixel values. The getMode* methods pick by mode and delegate to the per-appearance helpers
 * above them. Primary pairs getPrimaryTextColor with getPrimaryBackgroundColor, and Contrast pairs
 * getContrastTextColor with getFixedBackgroundColor. Tertiary takes its text from
 * getTertiaryBackgroundColor and its background from getTertiaryTextColor. No state is kept.
 */
package com.vk.core.view.components.counter

import com.vk.core.util.DimenUtils
import ids.AttrIds
import ids.CounterDimens

internal object VkCounterStyleMapper {
    fun getPrimaryBackgroundColor(appearance: VkCounter.Appearance): Int = when (appearance) {
        VkCounter.Appearance.Accent -> AttrIds.accentBackground
        VkCounter.Appearance.Neutral -> AttrIds.neutralBackground
        VkCounter.Appearance.Positive -> AttrIds.positive
        VkCounter.Appearance.Negative -> AttrIds.negative
        VkCounter.Appearance.Contrast -> AttrIds.contrastBackground
    }

    /**
     * Returns the same entry as getContrastTextColor for every appearance; getModeTextColor uses
     * it as the Tertiary text color.
     */
    fun getTertiaryBackgroundColor(appearance: VkCounter.Appearance): Int = when (appearance) {
        VkCounter.Appearance.Accent -> AttrIds.accentText
        VkCounter.Appearance.Neutral -> AttrIds.neutralText
        VkCounter.Appearance.Positive -> AttrIds.positive
        VkCounter.Appearance.Negative -> AttrIds.negative
        VkCounter.Appearance.Contrast -> AttrIds.contrastText
    }

    fun getContrastTextColor(appearance: VkCounter.Appearance): Int = when (appearance) {
        VkCounter.Appearance.Accent -> AttrIds.accentText
        VkCounter.Appearance.Neutral -> AttrIds.neutralText
        VkCounter.Appearance.Positive -> AttrIds.positive
        VkCounter.Appearance.Negative -> AttrIds.negative
        VkCounter.Appearance.Contrast -> AttrIds.contrastText
    }

    /**
     * Ignores appearance, so every Contrast counter gets the same background entry.
     */
    fun getFixedBackgroundColor(appearance: VkCounter.Appearance): Int = AttrIds.contrastModeBackground

    /**
     * Returns AttrIds.transparent for every appearance; getModeBackgroundColor uses it for
     * Tertiary.
     */
    fun getTertiaryTextColor(appearance: VkCounter.Appearance): Int = AttrIds.transparent

    /**
     * Only Accent differs, taking onAccentText; the other four appearances share onColoredText.
     */
    fun getPrimaryTextColor(appearance: VkCounter.Appearance): Int = when (appearance) {
        VkCounter.Appearance.Accent -> AttrIds.onAccentText
        VkCounter.Appearance.Neutral -> AttrIds.onColoredText
        VkCounter.Appearance.Positive -> AttrIds.onColoredText
        VkCounter.Appearance.Negative -> AttrIds.onColoredText
        VkCounter.Appearance.Contrast -> AttrIds.onColoredText
    }

    fun getModeTextColor(mode: VkCounter.Mode, appearance: VkCounter.Appearance) = when (mode) {
        VkCounter.Mode.Primary -> getPrimaryTextColor(appearance)
        VkCounter.Mode.Contrast -> getContrastTextColor(appearance)
        VkCounter.Mode.Tertiary -> getTertiaryBackgroundColor(appearance)
    }

    /**
     * Tertiary resolves to AttrIds.transparent here, whatever the appearance.
     */
    fun getModeBackgroundColor(mode: VkCounter.Mode, appearance: VkCounter.Appearance) = when (mode) {
        VkCounter.Mode.Primary -> getPrimaryBackgroundColor(appearance)
        VkCounter.Mode.Contrast -> getFixedBackgroundColor(appearance)
        VkCounter.Mode.Tertiary -> getTertiaryTextColor(appearance)
    }

    /**
     * Primary and Contrast share the per-size entries; Tertiary has its own. For example, Medium
     * with Contrast gives mediumPrimaryContrast.
     */
    fun getModeDimension(mode: VkCounter.Mode, size: VkCounter.Size) = when (mode) {
        VkCounter.Mode.Primary, VkCounter.Mode.Contrast -> when (size) {
            VkCounter.Size.Small -> CounterDimens.smallPrimaryContrast
            VkCounter.Size.Medium -> CounterDimens.mediumPrimaryContrast
        }
        VkCounter.Mode.Tertiary -> when (size) {
            VkCounter.Size.Small -> CounterDimens.smallTertiary
            VkCounter.Size.Medium -> CounterDimens.mediumTertiary
        }
    }

    /**
     * Medium passes 6 to dpToPx, 2 more than Small.
     */
    fun getPaddingPx(size: VkCounter.Size): Int = when (size) {
        VkCounter.Size.Small -> DimenUtils.dpToPx(4)
        VkCounter.Size.Medium -> DimenUtils.dpToPx(6)
    }

    /**
     * Takes no arguments, so the value is the same for every size and mode.
     */
    fun getSpacingPx(): Int = DimenUtils.dpToPx(2)

    fun getIconSizePx(size: VkCounter.Size): Int = when (size) {
        VkCounter.Size.Small -> DimenUtils.dpToPx(18)
        VkCounter.Size.Medium -> DimenUtils.dpToPx(24)
    }
}
