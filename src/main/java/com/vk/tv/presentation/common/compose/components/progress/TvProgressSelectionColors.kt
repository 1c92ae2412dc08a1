/*
 * Picks the selected segment color when the flag is true and the normal segment color otherwise.
 */
package com.vk.tv.presentation.common.compose.components.progress

import com.vk.tv.presentation.common.compose.theme.VkTvColors

@JvmInline
value class TvProgressSelectionColors(private val colors: VkTvColors) {

    fun selectedColor(selected: Boolean) = if (selected) {
        colors.segment().selected()
    } else {
        colors.segment().normal()
    }
}
