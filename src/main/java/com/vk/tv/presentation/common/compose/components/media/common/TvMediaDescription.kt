/*
 * Renders a vertical text block for a media item: a title of up to two lines, then optional
 * details and info lines of one line each. A null or blank line is skipped. Focus only changes the
 * title colour; details and info always use the tertiary colour.
 */
package com.vk.tv.presentation.common.compose.components.media.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.vk.compose.compiler.highlighter.ComposeHighlighter
import com.vk.core.compose.component.VkText
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun TvMediaDescription(
    name: String,
    details: String?,
    info: String?,
    focused: Boolean,
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
) {
    Column(
        modifier = modifier.then(ComposeHighlighter),
        horizontalAlignment = horizontalAlignment,
    ) {
        // The title is primary when focused and secondary otherwise.
        val textColor = if (focused) VkTvTheme.colors.text.primary else VkTvTheme.colors.text.secondary
        // minLines = 1 with maxLines = 2 lets a long title wrap once, then end in an ellipsis.
        VkText(
            name,
            ComposeHighlighter,
            textColor,
            overflow = TextOverflow.Ellipsis,
            minLines = 1,
            maxLines = 2,
            style = VkTvTheme.typography.headline,
        )
        // Blank details count as null, so a whitespace-only string adds neither spacer nor text.
        if (!details.isNullOrBlank()) {
            Spacer(Modifier.height(3.dp).then(ComposeHighlighter))
            VkText(
                details,
                ComposeHighlighter,
                VkTvTheme.colors.text.tertiary,
                overflow = TextOverflow.Ellipsis,
                minLines = 1,
                maxLines = 1,
                style = VkTvTheme.typography.subhead,
            )
        }
        if (!info.isNullOrBlank()) {
            // The spacer after the title is only added once.
            if (details.isNullOrBlank()) {
                // With only info present, this gives the same 3.dp gap below the title that
                // details would have added. With both present, no gap separates details from info.
                Spacer(Modifier.height(3.dp).then(ComposeHighlighter))
            }
            VkText(
                info,
                ComposeHighlighter,
                VkTvTheme.colors.text.tertiary,
                overflow = TextOverflow.Ellipsis,
                minLines = 1,
                maxLines = 1,
                style = VkTvTheme.typography.subhead,
            )
        }
    }
}
