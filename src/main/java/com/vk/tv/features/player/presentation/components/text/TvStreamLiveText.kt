/*
 * Shows the localized live-stream label as a single line in the theme's caption style and default
 * text color, with placement left to the caller's modifier.
 */
package com.vk.tv.features.player.presentation.components.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.vk.core.compose.component.VkText
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun TvStreamLiveText(
    modifier: Modifier = Modifier
) {
    val text: String = stringResource(com.vk.tv.R.string.tv_stream_live)
    VkText(
        text = text,
        modifier = modifier,
        color = VkTvTheme.colors.text.default,
        style = VkTvTheme.typography.caption,
        maxLines = 1,
        minLines = 1,
    )
}
