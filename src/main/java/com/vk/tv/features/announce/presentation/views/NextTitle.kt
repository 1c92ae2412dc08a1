package com.vk.tv.features.announce.presentation.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.vk.core.compose.component.VkText
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun NextTitle(
    value: String,
    modifier: Modifier = Modifier
) {
    // Wraps to at most two lines, then ellipsizes. minLines 1 lets short titles take one line.
    VkText(
        text = value,
        modifier = modifier,
        color = VkTvTheme.colors.text.primary,
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        style = VkTvTheme.typography.title(),
        minLines = 1,
        maxLines = 2
    )
}
