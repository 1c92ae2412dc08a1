/*
 * Shows an episode name as a single subtitle-style line, ellipsized when it is too long, in a
 * color that follows focus.
 */
package com.vk.tv.features.player.presentation.components.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.vk.core.compose.component.VkText
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun TvEpisodeNameText(
    text: String,
    focused: Boolean,
    modifier: Modifier = Modifier,
) {
    // When focused, the text uses the scheme's accent color, and when not focused, its primary
    // color. EpisodeNameColors.colors passes VkTvTheme.colors through unchanged.
    VkText(
        text = text,
        modifier = modifier,
        color = EpisodeNameColors.textColor(
            colors = EpisodeNameColors.colors(VkTvTheme.colors),
            focused = focused,
        ),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        minLines = 1,
        style = VkTvTheme.typography.subtitle,
    )
}
