package com.vk.tv.features.player.presentation.components

import androidx.compose.foundation.layout.BoxWithConstraints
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
        // The size is in pixels, taken from the maximum constraints, so the requested image
        // matches the box.
        val size: TvSize = with(LocalDensity.current) {
            TvSize.create(maxWidth.toPx(), maxHeight.toPx())
        }
        // The URL is recomputed only when the size or the image changes.
        val preview: TvUrl = remember(size, image) {
            image.urlAt(size)
        }

        // Crop fills the whole box and trims whatever overflows.
        VkFrescoImage(
            url = preview.toString(),
            modifier = Modifier
                .size(maxWidth, maxHeight)
                .then(imageModifier),
            contentScale = ContentScale.Crop,
        )
    }
}
