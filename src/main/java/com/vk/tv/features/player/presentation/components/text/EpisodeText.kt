package com.vk.tv.features.player.presentation.components.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.vk.core.compose.component.VkText
import com.vk.core.compose.theme.text.VkTextStyle
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

/**
 * The name of an episode under its preview: centred on at most two lines, primary while
 * highlighted and secondary otherwise.
 */
@Composable
fun EpisodeText(
    text: String,
    highlighted: Boolean,
    modifier: Modifier = Modifier,
) {
    VkText(
        text = text,
        modifier = modifier,
        color = if (highlighted) VkTvTheme.colors.text.primary else VkTvTheme.colors.text.secondary,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = VkTvTheme.typography.caption,
    )
}

/**
 * The one-line caption under the name of the selected episode, in the colour and style given.
 */
@Composable
fun EpisodeCaption(
    text: String,
    color: Color,
    style: VkTextStyle,
    modifier: Modifier = Modifier,
) {
    VkText(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = style,
    )
}
