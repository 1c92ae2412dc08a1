/*
 * Describes how to draw a TvImage: the image, a scale factor, and the Compose ContentScale and
 * Alignment to apply.
 */
package app.tv.timeline

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import com.vk.tv.domain.model.TvImage

class TvImagePlacement(
    val image: TvImage,
    val scale: Float,
    val contentScale: ContentScale,
    val alignment: Alignment
)
