/*
 * Builds a portrait poster card: a cropped 150×216dp preview framed by a border, an optional label
 * over the preview, and a text block below it. Nothing is remembered inside, so the caller tracks
 * focus and passes isFocused, which switches both the border color and the description's focused
 * state. ComposeHighlighter is chained onto the modifier of the column and of each child.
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
import com.vk.tv.presentation.common.compose.components.media.common.TvMediaDescription
import com.vk.tv.presentation.common.compose.components.media.common.TvMediaLabel
import com.vk.tv.presentation.common.compose.components.media.common.TvMediaPreview
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import com.vk.tv.presentation.common.compose.components.media.common.MediaLabel.PrimaryLabel

@Composable
fun TvShowItem(
    image: TvImage,
    name: String,
    isFocused: Boolean,
    modifier: Modifier = Modifier,
    label: PrimaryLabel? = null,
    info: String? = null,
) {
    Column(modifier = modifier.then(ComposeHighlighter)) {
        // The border is applied before the padding, so the image sits 4.5dp inside the 3dp stroke;
        // 12dp outer radius minus that 4.5dp inset leaves about 7.5dp, close to the image's 8dp
        // corners, so the curves run nearly parallel.
        TvMediaPreview(
            size = DpSize(width = 150.dp, height = 216.dp),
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
                    // Drawn only for a non-null label, pinned to the preview's bottom-start corner
                    // and lifted 6dp off the bottom edge; the end padding only reserves space on
                    // its far side.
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
        // details is always null here, so only name and info reach the text; size(150.dp) fixes a
        // 150×150dp area, and the 4.5dp side padding matches the image's inset above.
        TvMediaDescription(
            name = name,
            details = null,
            info = info,
            focused = isFocused,
            modifier = Modifier.size(150.dp)
                .padding(start = 4.5.dp, end = 4.5.dp, top = 6.dp)
                .then(ComposeHighlighter),
        )
    }
}
