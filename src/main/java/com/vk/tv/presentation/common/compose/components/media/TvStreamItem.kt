/*
 * Builds a landscape stream card: a cropped 192×108dp preview (a 16:9 ratio) with a
 * focus-dependent border, an optional label over the preview, and a description below. Unlike the
 * show card, it forwards a details line and accepts any MediaLabel. Focus is not tracked here;
 * isFocused from the caller drives both the border color and the description's focused flag on
 * every recomposition.
 */
package com.vk.tv.presentation.common.compose.components.media

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.vk.compose.compiler.highlighter.ComposeHighlighter
import com.vk.tv.domain.model.TvImage
import com.vk.tv.presentation.common.compose.components.media.common.MediaLabel
import com.vk.tv.presentation.common.compose.components.media.common.TvMediaDescription
import com.vk.tv.presentation.common.compose.components.media.common.TvMediaLabel
import com.vk.tv.presentation.common.compose.components.media.common.TvMediaPreview
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun TvStreamItem(
    image: TvImage,
    name: String,
    isFocused: Boolean,
    modifier: Modifier = Modifier,
    details: String? = null,
    info: String? = null,
    label: MediaLabel? = null,
) {
    Column(
        modifier = modifier.then(ComposeHighlighter),
    ) {
        // Padding after the border insets the image 4.5dp, leaving a 1.5dp gap beyond the 3dp
        // stroke, and the 12dp outer radius less the inset stays close to the image's 8dp corners.
        TvMediaPreview(
            size = DpSize(
                width = 192.dp,
                height = 108.dp,
            ),
            shape = RoundedCornerShape(8.dp),
            image = image,
            modifier = Modifier
                .border(
                    width = 3.dp,
                    color = if (isFocused) VkTvTheme.colors.border.focused else VkTvTheme.colors.border.primary,
                    shape = RoundedCornerShape(12.dp),
                )
                .padding(4.5.dp)
                .then(ComposeHighlighter),
            scale = ContentScale.Crop,
            overlay = {
                if (label != null) {
                    // Skipped entirely when label is null; align comes from the overlay lambda's
                    // receiver and puts the label at the bottom-start corner, 6dp above the bottom
                    // edge.
                    TvMediaLabel(
                        label = label,
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(end = 6.dp, bottom = 6.dp)
                            .then(ComposeHighlighter),
                    )
                }
            },
        )

        // size(192.dp) sets both width and height, so the text area is a 192×192dp square matching
        // the preview width; after the 4.5dp side padding the text has 183dp of width, lined up
        // with the image inset.
        TvMediaDescription(
            name = name,
            details = details,
            info = info,
            focused = isFocused,
            modifier = Modifier
                .size(192.dp)
                .padding(
                    start = 4.5.dp,
                    end = 4.5.dp,
                    top = 6.dp,
                )
                .then(ComposeHighlighter),
        )
    }
}
