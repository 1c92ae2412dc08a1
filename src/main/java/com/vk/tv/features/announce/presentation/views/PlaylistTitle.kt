/*
 * Shows a one-line playlist title whose colour follows a focus flag owned by the caller: primary
 * when focused, secondary otherwise, with an ellipsis on overflow.
 */
package com.vk.tv.features.announce.presentation.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.vk.core.compose.component.VkText
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun PlaylistTitle(
    text: String,
    onFocusedPlayListState: State<Boolean>,
    modifier: Modifier = Modifier
) {
    // The State is read here, so a change in the flag is seen by this composable without the
    // caller passing a new value.
    val isFocused by onFocusedPlayListState
    val color = if (isFocused) {
        VkTvTheme.colors.text.primary
    } else {
        VkTvTheme.colors.text.secondary
    }

    VkText(
        text = text,
        modifier = modifier,
        color = color,
        overflow = TextOverflow.Ellipsis,
        style = VkTvTheme.typography.bodyLarge,
        minLines = 1,
        maxLines = 1
    )
}
