/*
 * Supplies a default fill color from the normal segment color and a track color from the palette
 * base at 0.3 alpha.
 */
package com.vk.tv.presentation.common.compose.components.progress

import com.vk.tv.presentation.common.compose.theme.VkTvColors

@JvmInline
value class TvProgressDefaultColors(private val colors: VkTvColors) {

    fun defaultColor() = colors.segment().normal()

    fun trackColor() = colors.palette().base().copy(0.3f)
}
