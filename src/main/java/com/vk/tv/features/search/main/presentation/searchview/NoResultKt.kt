/*
 * Centers caller-supplied text inside the area set by the modifier, using the theme's primary text
 * color and body style.
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.vk.core.compose.component.VkText
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
internal fun NoResult(text: String, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The text is not sized itself; the Box's modifier decides how much room it is centered
        // in.
        VkText(
            text = text,
            color = VkTvTheme.colors.text.primary,
            style = VkTvTheme.typography.body,
        )
    }
}
