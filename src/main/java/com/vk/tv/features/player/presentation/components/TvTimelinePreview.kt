/*
 * Shows a timeline image for the current seek position, sized to the constraints it receives. The
 * position State is read only inside derivedStateOf blocks. As a result, the URL and the alignment
 * are recomputed when the position changes, and the image is requested again only when the derived
 * URL differs. SegmentTimeline supplies the URL, alignment and content scale for each position.
 */
package com.vk.tv.features.player.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.vk.core.compose.image.fresco.VkFrescoImage
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import app.tv.timeline.SegmentTimeline
import kotlin.time.Duration

@Composable
fun TvTimelinePreview(
    image: SegmentTimeline,
    position: State<Duration>,
    modifier: Modifier = Modifier,
) {
    BoxWithConstraints(modifier = modifier) {
        // The remember keys are the timeline and the State object, not its value. A new position
        // value flows through derivedStateOf, while a new timeline or State instance rebuilds the
        // derivation.
        val url by remember(image, position) {
            derivedStateOf { image.urlAt(position.value) }
        }

        val shape = RoundedCornerShape(9.dp)
        // The image fills maxWidth by maxHeight and is clipped and bordered with the same 9dp
        // shape. The black background shows wherever the painter leaves the area uncovered.
        VkFrescoImage(
            remoteUrl = url.url,
            modifier = Modifier
                .size(maxWidth, maxHeight)
                .clip(shape)
                .background(Color.Black)
                .border(0.5.dp, VkTvTheme.colors.border.primary, shape)
        ) { _, painter ->
            val alignment by remember(image, position) {
                // Alignment is derived apart from the URL, so a position change that keeps the
                // same URL only moves the image within its bounds and does not trigger a new load.
                derivedStateOf { image.alignmentAt(position.value) }
            }
            // The content scale comes from image.layout, and fillMaxSize lets the painter span the
            // whole clipped area.
            Image(
                painter = painter,
                contentDescription = null,
                alignment = alignment,
                contentScale = image.layout,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}
