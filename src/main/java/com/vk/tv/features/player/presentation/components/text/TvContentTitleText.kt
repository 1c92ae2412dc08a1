/*
 * Shows a content title as centered title-style text in the theme's primary text color.
 */
package com.vk.tv.features.player.presentation.components.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.vk.core.compose.component.VkText
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
internal fun TvContentTitleText(
    value: String,
    modifier: Modifier = Modifier,
) {
    // The title takes at least one line and at most four. Any text past the fourth line is cut off
    // with an ellipsis.
    VkText(
        text = value,
        modifier = modifier,
        color = VkTvTheme.colors.text.primary,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        minLines = 1,
        maxLines = 4,
        style = VkTvTheme.typography.title,
    )
}
