/*
 * Draws a playlist card: a 192x108dp cover and a header row with a list icon share one bordered,
 * filled panel, and the name and optional info sit below it. isFocused comes from the caller and
 * sets both the panel's border colour and the description's focused state. The panel's modifier
 * order decides the layering: ring outermost, then a gap, then the filled rounded background that
 * holds the cover and header.
 */
package com.vk.tv.presentation.common.compose.components.media

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.vk.compose.compiler.highlighter.ComposeHighlighter
import com.vk.core.compose.component.VkText
import com.vk.core.compose.theme.VkTheme
import com.vk.tv.domain.model.TvImage
import com.vk.tv.presentation.common.compose.components.media.common.TvMediaDescription
import com.vk.tv.presentation.common.compose.components.media.common.TvMediaPreview
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import compose.icons.VkIcons

@Suppress("LongMethod")
@Composable
internal fun TvPlaylistItem(
    image: TvImage,
    header: String,
    name: String,
    isFocused: Boolean,
    modifier: Modifier = Modifier,
    info: String? = null
) {
    Column(
        modifier = modifier
            .then(ComposeHighlighter)
    ) {
        // Accent colour when focused, stroke colour otherwise.
        val borderColor = when (isFocused) {
            true -> VkTvTheme.colors.accent.primary
            else -> VkTvTheme.colors.stroke.primary
        }
        // With a 12dp outer corner and 4.5dp padding, the inner 8dp background corners sit 7.5dp
        // in and roughly follow the ring's curve; background is applied after padding, so the gap
        // between ring and fill stays unpainted.
        Column(
            modifier = Modifier
                .border(3.dp, borderColor, RoundedCornerShape(12.dp))
                .padding(4.5.dp)
                .background(
                    color = VkTvTheme.colors.background.secondary,
                    shape = RoundedCornerShape(8.dp)
                )
                .then(ComposeHighlighter)
        ) {
            // 192 by 108 is a 16:9 box; FillBounds stretches the image to it rather than cropping,
            // and the film strip icon is passed as unspecifiedIcon.
            TvMediaPreview(
                size = DpSize(192.dp, 108.dp),
                modifier = Modifier
                    .then(ComposeHighlighter),
                shape = RoundedCornerShape(8.dp),
                image = image,
                unspecifiedIcon = VkIcons.FilmStripOutline28,
                scale = ContentScale.FillBounds
            )
            Row(
                modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 8.dp)
                    .then(ComposeHighlighter),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    modifier = Modifier
                        .size(14.dp)
                        .then(ComposeHighlighter),
                    painter = VkIcons.ListPlayOutline28,
                    contentDescription = null,
                    tint = VkTvTheme.colors.icon.secondary
                )
                Spacer(
                    modifier = Modifier
                        .width(6.dp)
                        .then(ComposeHighlighter)
                )
                // The header is held to one line and ends in an ellipsis when it is too long.
                VkText(
                    modifier = Modifier
                        .then(ComposeHighlighter),
                    text = header,
                    color = VkTheme.colors.text.primary,
                    overflow = TextOverflow.Ellipsis,
                    style = VkTheme.typography.caption,
                    maxLines = 1,
                    minLines = 1
                )
            }
        }
        // Width 192dp matches the cover width; no horizontalAlignment is passed, so the
        // description uses its own default.
        TvMediaDescription(
            modifier = Modifier
                .width(192.dp)
                .padding(
                    start = 4.5.dp,
                    top = 6.dp,
                    end = 4.5.dp
                )
                .then(ComposeHighlighter),
            name = name,
            details = null,
            info = info,
            focused = isFocused
        )
    }
}
