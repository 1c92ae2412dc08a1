/*
 * Supplies a track color of palette base at 0.5 alpha and the primary text color.
 */
package com.vk.tv.presentation.common.compose.components.progress

import com.vk.tv.presentation.common.compose.theme.VkTvColors

@JvmInline
value class TvProgressTextColors(private val colors: VkTvColors) {

    fun trackColor() = colors.palette().base().copy(0.5f)

    fun textColor() = colors.text.primary()
}
