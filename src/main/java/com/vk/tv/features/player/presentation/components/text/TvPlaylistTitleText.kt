/*
 * Shows a playlist title on one line, ellipsized when too long, in the theme's body style. The
 * color reads the focus state's value during composition, so the text recomposes in the primary
 * color while the playlist is focused and in the secondary color otherwise.
 */
package com.vk.tv.features.player.presentation.components.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.vk.core.compose.component.VkText
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun TvPlaylistTitleText(
    text: String,
    onFocusedPlaylistState: State<Boolean>,
    modifier: Modifier = Modifier,
) {
    val colors = VkTvTheme.colors.text
    val textStyle = VkTvTheme.typography.body
    val color = if (onFocusedPlaylistState.isPlaylistFocused) colors.primary else colors.secondary

    VkText(
        text = text,
        modifier = modifier,
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        minLines = 1,
        style = textStyle
    )
}

private val State<Boolean>.isPlaylistFocused: Boolean
    get() = value
