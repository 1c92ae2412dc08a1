/*
 * Draws a Painter as decorative image content with no content description. An outer Box takes the
 * caller's modifier and fills the available size. The Image fills that Box and scales the painter
 * with the given ContentScale, which is FillBounds by default and can stretch the painter.
 */
package com.vk.core.compose.image.content

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

class ImageContent(
    val painter: Painter,
    val contentScale: ContentScale = ContentScale.FillBounds,
) : ImageContentSlot {

    @Composable
    override fun invoke(modifier: Modifier) {
        Box(
            modifier
                .fillMaxSize()
        ) {
            Image(
                painter = painter,
                modifier = Modifier.fillMaxSize(),
                contentScale = contentScale,
                contentDescription = null,
            )
        }
    }
}
