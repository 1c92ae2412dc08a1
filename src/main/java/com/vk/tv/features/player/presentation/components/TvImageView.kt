/*
 * Draws a remote image cropped to fill its box, choosing the image's URL for the box's measured
 * pixel size.
 */
package com.vk.tv.features.player.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.TvSize
import com.vk.tv.presentation.common.compose.components.rememberTvUrlPainter

/**
 * The image at the size the box is laid out at; nothing is drawn without an image or before the
 * first layout.
 */
@Composable
fun TvImageView(
    image: TvImage?,
    modifier: Modifier = Modifier,
    imageModifier: Modifier = Modifier,
) {
    // Starts at zero so nothing loads before layout, and holds pixels as onSizeChanged reports
    // them.
    var size by remember { mutableStateOf(TvSize.of(0, 0)) }
    // Every new layout size writes this state, which recomposes the box so urlFor can pick a URL
    // for the new size.
    Box(modifier.onSizeChanged { size = TvSize.of(it.width, it.height) }) {
        if (image != null && size.width > 0 && size.height > 0) {
            // Crop fills the whole box and cuts off the edges when the image's shape differs from
            // the box.
            Image(
                painter = rememberTvUrlPainter(image.urlFor(size).url),
                contentDescription = null,
                modifier = imageModifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
