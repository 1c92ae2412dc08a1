/*
 * Shows a single line of caption text in the primary text colour, aligned to the start and cut
 * with an ellipsis when it overflows.
 */
package com.vk.tv.features.announce.presentation.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.vk.core.compose.component.VkText
import com.vk.core.compose.theme.VkTheme
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun NextAuthor(
    value: String,
    modifier: Modifier = Modifier
) {
    // The typography comes from VkTheme while the colour comes from VkTvTheme.
    VkText(
        text = value,
        modifier = modifier,
        color = VkTvTheme.colors.text.primary,
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        style = VkTheme.typography.caption,
        minLines = 1,
        maxLines = 1
    )
}
