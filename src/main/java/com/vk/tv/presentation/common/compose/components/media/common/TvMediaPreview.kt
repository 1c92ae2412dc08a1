/*
 * Draws a fixed-size, clipped and bordered image preview from a TvImage and lets the caller layer
 * content on top. The image URL is picked once per image, size and density, then passed to
 * VkFrescoImage. Load states reported back set a failed flag, which the overlay receives on each
 * composition.
 */
package com.vk.tv.presentation.common.compose.components.media.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.vk.core.compose.image.fresco.ImageLoadState
import com.vk.core.compose.image.fresco.VkFrescoImage
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.TvSize
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import tv.model.util.isValid
import app.tracking.OneShotActions

@Composable
fun TvMediaPreview(
    size: DpSize,
    shape: Shape,
    image: TvImage,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.Crop,
    overlay: @Composable BoxScope.(
        isError: Boolean,
    ) -> Unit = {},
) {
    // Density is a remember key, so a change in screen density gives a new pixel size and a new
    // URL.
    val density = LocalDensity.current
    // The image url is resolved for the preview size in pixels
    val url = remember(image, size, density) {
        with(density) {
            // For example, a 120.dp by 80.dp preview at density 2.0 asks for a TvSize of 240 by
            // 160 pixels.
            image.urlAt(
                TvSize.of(
                    size.width.roundToPx(),
                    size.height.roundToPx(),
                ),
            )
        }
    }
    // The caller's modifier comes first, so its padding or offset applies outside the fixed size,
    // clip and border added here.
    Box(
        modifier = modifier.then(
            Modifier
                .size(size)
                .clip(shape)
                .background(
                    color = if (url.isValid()) {
                        VkTvTheme.colors.placeholder.primary
                    } else {
                        Color.Black
                    },
                )
                .border(
                    width = 1.dp,
                    color = VkTvTheme.colors.border.primary,
                    shape = shape,
                ),
        ),
    ) {
        // This is keyed on url, so a new URL resets the flag. An invalid URL starts as failed
        // without waiting for a load callback.
        var failed by remember(url) {
            mutableStateOf(!url.isValid())
        }
        VkFrescoImage(
            modifier = Modifier
                .size(size)
                .background(
                    color = VkTvTheme.colors.surface.primary,
                ),
            url = url.toString(),
        ) { state, painter ->
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize(),
                contentScale = scale,
            )
            // Cancel and Error both count as failure. Success only reports to OneShotActions and
            // does not clear the flag, so once set it stays true until url changes.
            when (state) {
                is ImageLoadState.Cancel -> {
                    failed = true
                }

                is ImageLoadState.Error -> {
                    failed = true
                }

                is ImageLoadState.Success -> {
                    OneShotActions.onImageLoaded()
                }

                else -> Unit
            }
        }
        // The overlay is drawn after the image inside the Box, so it sits on top and recomposes
        // when failed changes.
        overlay(
            failed,
        )
    }
}
