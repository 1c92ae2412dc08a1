package com.vk.tv.design.sample.typography

import com.vk.core.compose.theme.text.VkTextStyle

/**
 * One row of the text styles sample: the style's name, drawn in the style itself.
 */
class LocationDelegate(
    private val name: String,
    private val textStyle: VkTextStyle,
) {
    fun text(): String = name

    fun style(): VkTextStyle = textStyle
}
