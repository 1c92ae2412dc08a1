/*
 * Draws an author tile: a circular 150dp image inside a ring whose colour depends on isFocused,
 * with the name and optional info centred below it. Focus is not tracked here; the caller passes
 * isFocused, and the tile uses it both for the ring colour and for the description's focused
 * state.
 */
package com.vk.tv.presentation.common.compose.components.media

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.vk.compose.compiler.highlighter.ComposeHighlighter
import com.vk.tv.domain.model.TvImage
import com.vk.tv.presentation.common.compose.components.media.common.TvMediaDescription
import com.vk.tv.presentation.common.compose.components.media.common.TvMediaPreview
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
internal fun TvAuthorItem(
    image: TvImage,
    name: String,
    isFocused: Boolean,
    modifier: Modifier = Modifier,
    info: String? = null
) {
    Column(
        modifier = modifier
            .then(ComposeHighlighter)
    ) {
        // Focused tiles get the accent colour on the ring, all others the stroke colour.
        val borderColor = when (isFocused) {
            true -> VkTvTheme.colors.accent.primary
            else -> VkTvTheme.colors.stroke.primary
        }
        // Border comes before padding in the chain, so the 3dp ring is drawn outermost and the
        // 4.5dp padding leaves a gap between ring and image; Crop fills the circle without
        // stretching the image.
        TvMediaPreview(
            size = DpSize(150.dp, 150.dp),
            modifier = Modifier
                .border(3.dp, borderColor, CircleShape)
                .padding(4.5.dp)
                .then(ComposeHighlighter),
            shape = CircleShape,
            image = image,
            scale = ContentScale.Crop
        )
        // Width 150dp matches the preview size, and the 4.5dp side padding repeats the preview's
        // inset; details is always null for authors.
        TvMediaDescription(
            modifier = Modifier
                .width(150.dp)
                .padding(
                    start = 4.5.dp,
                    top = 6.dp,
                    end = 4.5.dp
                )
                .then(ComposeHighlighter),
            name = name,
            details = null,
            info = info,
            focused = isFocused,
            horizontalAlignment = Alignment.CenterHorizontally
        )
    }
}
