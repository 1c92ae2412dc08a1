package images

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.TvSize
import com.vk.tv.presentation.common.compose.components.rememberTvUrlPainter

/**
 * Frames of a video side by side, each itemWidth wide and as high as the collage, cropped to fill;
 * the frames that do not fit in the given width are cut off by the caller's clip.
 */
@Composable
fun PreviewCollage(
    images: List<TvImage>,
    itemWidth: Dp,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    Row(modifier = modifier) {
        images.forEach { image ->
            val url = with(density) { image.urlFor(TvSize.of(itemWidth.roundToPx(), itemWidth.roundToPx())) }
            Image(
                painter = rememberTvUrlPainter(url.url),
                contentDescription = null,
                modifier = Modifier.width(itemWidth).fillMaxHeight(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
