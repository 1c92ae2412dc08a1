/*
 * Draws the episode-cards glyph with no background, tinted by focus through ToggleIconColors. Its
 * content description is null, so accessibility services treat it as decorative and announce
 * nothing for it.
 */
package com.vk.tv.features.player.presentation.components.icon

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import icons.GeneratedIcons
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun TvContentEpisodeIcon(
    focused: Boolean,
    modifier: Modifier = Modifier
) {
    val colors = ToggleIconColors.resolveTheme(VkTvTheme.colors)
    Icon(
        painter = GeneratedIcons.PlayCards2Outline28,
        contentDescription = null,
        modifier = modifier,
        tint = ToggleIconColors.iconTint(colors, focused)
    )
}
