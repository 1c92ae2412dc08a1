/*
 * Draws a MediaLabel as a single-line text chip with rounded corners. The label's variant picks
 * both the background colour and the text style. Text colour and padding are the same for both
 * variants.
 */
package com.vk.tv.presentation.common.compose.components.media.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.vk.compose.compiler.highlighter.ComposeHighlighter
import com.vk.core.compose.component.VkText
import com.vk.core.compose.theme.VkTheme
import com.vk.tv.presentation.common.compose.theme.VkTvScrimColors
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun TvMediaLabel(label: MediaLabel, modifier: Modifier = Modifier) {
    val shape = RoundedCornerShape(3.dp)
    // The when covers every subclass of the sealed MediaLabel. Adding a variant makes this and the
    // style choice below fail to compile until it is handled.
    val backgroundColor = when (label) {
        is MediaLabel.PrimaryLabel -> VkTvScrimColors.strong
        is MediaLabel.SecondaryLabel -> VkTvTheme.colors.overlay.primary
    }
    // The background uses the same rounded shape and is drawn on the outer Box, so the text's
    // padding sits inside the coloured area.
    Box(modifier = modifier.background(backgroundColor, shape)) {
        VkText(
            label.value,
            Modifier.padding(horizontal = 6.dp, vertical = 3.dp).then(ComposeHighlighter),
            VkTheme.colors.text.primary,
            overflow = TextOverflow.Ellipsis,
            minLines = 1,
            maxLines = 1,
            style = when (label) {
                is MediaLabel.PrimaryLabel -> VkTheme.typography.headline
                is MediaLabel.SecondaryLabel -> VkTheme.typography.footnote
            },
        )
    }
}
