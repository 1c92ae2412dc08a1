/*
 * Renders a video card for the TV interface: a bordered preview image with optional overlays above
 * a text description. TvVideoItem builds the card, and its border colour depends on isFocused.
 * Inside the preview, the icon, the progress bar and the label are drawn in that order, so later
 * overlays sit on top of earlier ones. TvVideoProgress is the private helper that draws the
 * playback bar at the bottom of the preview.
 */
package com.vk.tv.presentation.common.compose.components.media

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.vk.compose.compiler.highlighter.ComposeHighlighter
import com.vk.core.compose.theme.VkTheme
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.TvProgress
import com.vk.tv.presentation.common.compose.components.media.common.MediaLabel
import com.vk.tv.presentation.common.compose.components.media.common.TvMediaDescription
import com.vk.tv.presentation.common.compose.components.media.common.TvMediaLabel
import com.vk.tv.presentation.common.compose.components.media.common.TvMediaPreview
import com.vk.tv.presentation.common.compose.theme.VkTvScrimColors
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
public fun TvVideoItem(
    image: TvImage,
    name: String,
    modifier: Modifier = Modifier,
    isFocused: Boolean = false,
    icon: Painter? = null,
    label: MediaLabel.PrimaryLabel? = null,
    details: String? = null,
    info: String? = null,
    progress: TvProgress? = null,
) {
    Column(
        modifier = modifier.then(ComposeHighlighter),
    ) {
        val cornerRadius = 12.dp
        // A focused card gets the accent colour. Otherwise the border takes the surface colour,
        // which makes it blend into the background.
        val borderColor = if (isFocused) {
            VkTvTheme.colors.accent.primary
        } else {
            VkTvTheme.colors.surface.primary
        }

        // Modifier order matters here. The 3dp border is drawn on the outer bounds first, and then
        // the 4.5dp padding insets the image, leaving a 1.5dp gap between border and image. The
        // 12dp outer corner sits outside the 8dp image corner, so the two curves stay roughly
        // parallel across that inset.
        TvMediaPreview(
            DpSize(192.dp, 108.dp),
            RoundedCornerShape(8.dp),
            image,
            Modifier
                .border(
                    width = 3.dp,
                    color = borderColor,
                    shape = RoundedCornerShape(cornerRadius),
                )
                .padding(4.5.dp)
                .then(ComposeHighlighter),
            scale = ContentScale.FillBounds,
        ) {
            icon?.let {
                Icon(
                    painter = it,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(30.dp)
                        .then(ComposeHighlighter),
                    tint = VkTheme.colors.icon.secondary,
                )
            }
            progress?.let {
                // The bar is drawn only when the progress reports isSpecified. A progress object
                // that is present but unspecified produces no bar at all.
                if (it.isSpecified) {
                    TvVideoProgress(
                        progress = it,
                        modifier = Modifier.align(Alignment.BottomCenter)
                            .size(width = 192.dp, height = 9.dp)
                            .then(ComposeHighlighter)
                    )
                }
            }
            // The label is anchored to the bottom-end corner. Because it is drawn after the
            // progress bar, it overlaps the bar where they meet.
            label?.let {
                TvMediaLabel(
                    label = label,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 6.dp, bottom = 6.dp)
                        .then(ComposeHighlighter)
                )
            }
        }

        // The width matches the 192dp preview. The 4.5dp side padding lines the text up with the
        // inset image edge rather than the border.
        TvMediaDescription(
            name,
            details,
            info,
            isFocused,
            Modifier
                .width(192.dp)
                .padding(start = 4.5.dp, top = 6.dp, end = 4.5.dp)
                .then(ComposeHighlighter)
        )
    }
}

/**
 * Draws a 9dp strip with a vertical gradient background. It then draws a 3dp track along the
 * bottom edge and a filled segment over that track.
 */
@Composable
private fun TvVideoProgress(
    progress: TvProgress,
    modifier: Modifier = Modifier
) {
    val progressFillColor = VkTvScrimColors.strong
    val progressValueColor = VkTvTheme.colors.content.highlight

    Canvas(
        modifier = modifier
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        VkTvTheme.colors.surface.primary,
                        VkTvScrimColors.light
                    )
                )
            )
            .then(ComposeHighlighter)
    ) {
        // The track spans the full width and is 3dp tall, with its top placed 3dp above the bottom
        // of the canvas.
        drawRect(
            color = progressFillColor,
            topLeft = Offset(0f, size.height - 3.dp.toPx()),
            size = Size(size.width, 3.dp.toPx())
        )
        // The filled width is the canvas width times progress.value. For example, a value of 0.25
        // on a 192dp bar fills 48dp. The rounded corners apply only to this filled segment.
        drawRoundRect(
            color = progressValueColor,
            topLeft = Offset(0f, size.height - 3.dp.toPx()),
            size = Size(size.width * progress.value, 3.dp.toPx()),
            cornerRadius = CornerRadius(3.dp.toPx(), 3.dp.toPx())
        )
    }
}
