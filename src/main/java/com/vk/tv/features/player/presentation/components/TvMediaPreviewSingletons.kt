/*
 * Holds a preview content lambda that draws the given painter cropped to fill its box.
 */
package com.vk.tv.features.player.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import com.vk.core.compose.image.fresco.ImageLoadState

internal object TvMediaPreviewSingletons {

    /**
     * The load state argument is ignored, so the same Image call runs for every state. Crop scales
     * the painter to cover the box, so a 16:9 painter in a square box loses its sides.
     */
    val mediaPreviewLambda: @Composable (BoxScope.(ImageLoadState, Painter) -> Unit) =
        { _, painter ->
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
}
