/*
 * Maps spinner modes and sizes to theme color attributes, stroke widths and pixel sizes. Colors
 * and stroke width depend on VkScreenSpinner.SpinnerMode, while size and size-based stroke depend
 * on VkSpinner.SpinnerSize. Every mapping is an exhaustive when expression, so adding a new mode
 * or size will not compile until each function handles it.
 */
package com.vk.core.view.components.spinner

import androidx.annotation.Px
import com.vk.core.util.Screen
import resources.Dimens
import resources.ThemeAttrs

object SpinnerStyles {

    data class SpinnerColor(
        val cardColor: Int,
        val contentColor: Int,
        val subtitleColor: Int
    )

    /**
     * Shadow uses the same contentColor that getDefaultColor returns, while Overlay has its own
     * content color.
     */
    fun createColors(mode: VkScreenSpinner.SpinnerMode): SpinnerColor = when (mode) {
        VkScreenSpinner.SpinnerMode.Shadow -> {
            SpinnerColor(
                cardColor = ThemeAttrs.shadowCardColor,
                contentColor = ThemeAttrs.contentColor,
                subtitleColor = ThemeAttrs.shadowSubtitleColor
            )
        }

        VkScreenSpinner.SpinnerMode.Overlay -> SpinnerColor(
            cardColor = ThemeAttrs.overlayCardColor,
            contentColor = ThemeAttrs.overlayContentColor,
            subtitleColor = ThemeAttrs.overlaySubtitleColor,
        )
    }

    fun getDefaultColor(): Int = ThemeAttrs.contentColor

    /**
     * Chooses stroke width from the mode; getStrokeDp chooses it from the size instead.
     */
    fun getStrokeWidth(mode: VkScreenSpinner.SpinnerMode): Int = when (mode) {
        VkScreenSpinner.SpinnerMode.Shadow -> Dimens.shadowStrokeWidth
        VkScreenSpinner.SpinnerMode.Overlay -> Dimens.overlayStrokeWidth
    }

    @Px
    fun getSizePx(size: VkSpinner.SpinnerSize): Int = when (size) {
        VkSpinner.SpinnerSize.Small -> Screen.dp(16)
        VkSpinner.SpinnerSize.Regular -> Screen.dp(24)
        VkSpinner.SpinnerSize.Medium -> Screen.dp(32)
        VkSpinner.SpinnerSize.Large -> Screen.dp(44)
    }

    /**
     * Medium and Large share the same 3.0 stroke value, so only the first three sizes differ.
     */
    fun getStrokeDp(size: VkSpinner.SpinnerSize): Float = when (size) {
        VkSpinner.SpinnerSize.Small -> Screen.dpFloat(2.0f)
        VkSpinner.SpinnerSize.Regular -> Screen.dpFloat(2.5f)
        VkSpinner.SpinnerSize.Medium -> Screen.dpFloat(3.0f)
        VkSpinner.SpinnerSize.Large -> Screen.dpFloat(3.0f)
    }
}
