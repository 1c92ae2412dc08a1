/*
 * Resolves progress colors from the wrapped theme: accent for thumb and border, a comparison of
 * two progress values for the fill, and selection, focus and press for the icon tint.
 */
package com.vk.tv.presentation.common.compose.components.progress

import com.vk.tv.presentation.common.compose.theme.VkTvColors
import tv.model.util.compareProgress

@JvmInline
value class TvProgressStateColors(private val colors: VkTvColors) {

    fun thumbColor(focused: Boolean, pressed: Boolean) = when {
        focused -> colors.accent().main()
        pressed -> colors.accent().main()
        else -> colors.accent().main()
    }

    fun progressColor(progress: Float, current: Float) = when {
        // Only a negative compareProgress result gives the highlight color; zero or positive gives
        // the normal segment color.
        compareProgress(progress, current) < 0 -> colors.segment().highlight()
        else -> colors.segment().normal()
    }

    fun borderColor(focused: Boolean, pressed: Boolean) = when {
        focused -> colors.accent().main()
        pressed -> colors.accent().main()
        else -> colors.accent().main()
    }

    /**
     * Branch order matters: selected, focused and pressed together hit the first branch and get
     * the normal segment color; any unselected state gets the disabled base at 0.3 alpha.
     */
    fun iconTint(selected: Boolean, focused: Boolean, pressed: Boolean) = when {
        selected && focused -> colors.segment().normal()
        selected && pressed -> colors.icon.tint()
        !selected -> colors.disabled().base().copy(0.3f)
        else -> colors.icon.base()
    }
}
