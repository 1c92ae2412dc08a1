package com.vk.core.view.components.cell

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.vk.core.compose.component.PainterContent
import images.ImageSource

/**
 * Passes the painter of the given image source to the content slot.
 */
private object ContentRenderer : PainterContent<ImageSource> {

    @Composable
    override fun Content(
        model: ImageSource,
        content: @Composable (Painter) -> Unit
    ) {
        // The painter is taken from the model on every composition and handed straight to the
        // slot.
        content.invoke(model.painter())
    }
}
