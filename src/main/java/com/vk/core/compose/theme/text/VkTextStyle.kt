/*
 * Pairs a Compose TextStyle with an all-caps flag and merges two such pairs for nested style
 * providers.
 */
package com.vk.core.compose.theme.text

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

@Immutable
data class VkTextStyle(
    /**
     * Base text style
     * */
    val textStyle: TextStyle = TextStyle.Default,
    /**
     * All capital letters
     * */
    val isAllCaps: Boolean = false
) {

    /**
     * Merges style.
     * */
    internal fun merge(other: VkTextStyle?): VkTextStyle {
        if (other == null) return this
        // Attributes set in other win through TextStyle.merge, while caps stays on once either
        // side sets it, so false merged with true gives true.
        return VkTextStyle(
            textStyle = textStyle.merge(other.textStyle),
            isAllCaps = isAllCaps || other.isAllCaps
        )
    }

    companion object {
        /**
         * Default text style
         */
        val Default = VkTextStyle()
    }
}
