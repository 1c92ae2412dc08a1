/*
 * Shows a remote preview image that fills the space its parent allows. The layout constraints are
 * turned into a pixel size, TvImage picks a URL for that size, and VkFrescoImage loads it and
 * draws it cropped to fill the box.
 */
package com.vk.tv.features.player.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import com.vk.core.compose.image.fresco.VkFrescoImage
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.TvSize
import com.vk.tv.domain.model.TvUrl

@Composable
fun TvMediaPreview(
    image: TvImage,
    modifier: Modifier = Modifier,
    imageModifier: Modifier = Modifier,
) {
    BoxWithConstraints(modifier = modifier) {
        val size: TvSize = with(LocalDensity.current) {
            TvSize.of(maxWidth.roundToPx(), maxHeight.roundToPx())
        }
        // Keyed on both size and image, so urlFor runs again only when the available space or the
        // image changes.
        val preview: TvUrl = remember(size, image) {
            image.urlFor(size)
        }

        // imageModifier is applied after the fixed size, so the caller's additions act on the
        // constrained box. The null content description leaves the image without an accessibility
        // label.
        VkFrescoImage(
            remoteUrl = preview.toString(),
            modifier = Modifier
                .size(maxWidth, maxHeight)
                .then(imageModifier),
        ) { _, painter -> Image(painter, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop) }
    }
}
