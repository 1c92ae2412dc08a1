/*
 * Maps a VkColorScheme to label colours: avatar text, and the transparent button colour at half
 * alpha.
 */
package com.vk.tv.presentation.common.compose.components.progress

import com.vk.tv.presentation.common.compose.theme.VkColorScheme

@JvmInline
value class LabelColors(private val colors: VkColorScheme) {

	fun textColor() = colors.text.avatar

	fun dimmedLabelColor() = colors.transparent.button.copy(alpha = 0.5f)
}
