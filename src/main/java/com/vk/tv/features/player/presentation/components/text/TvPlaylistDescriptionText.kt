/*
 * Shows a playlist description as one line of description-style text in the secondary text color.
 */
package com.vk.tv.features.player.presentation.components.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vk.core.compose.component.VkText
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
internal fun TvPlaylistDescriptionText(
    text: String,
    modifier: Modifier = Modifier,
) {
    // No overflow is passed here, so how text beyond the single line is cut off depends on
    // VkText's own default.
    VkText(
        text = text,
        modifier = modifier,
        color = VkTvTheme.colors.text.secondary,
        maxLines = 1,
        minLines = 1,
        style = VkTvTheme.typography.description,
    )
}
