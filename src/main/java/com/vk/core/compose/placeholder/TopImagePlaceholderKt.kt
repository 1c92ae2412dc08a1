/*
 * Creates one TopImageImpl per call site with a key-less remember, then on every recomposition
 * writes the current painter, size, description and semantics into it. Because those setters write
 * mutable state, a changed argument redraws the existing image instead of creating a new object.
 */
package com.vk.core.compose.placeholder

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.DpSize
import com.vk.core.compose.semantics.SemanticsConfiguration

@Composable
fun PlaceholderTopSlot.TopImage.TopImageFactory.remember(
    painter: Painter,
    size: DpSize = DpSize.Unspecified,
    contentDescription: String? = null,
    semanticsConfiguration: SemanticsConfiguration? = null,
): PlaceholderTopSlot.TopImage {
    return remember {
        TopImageImpl(
            painter = painter,
            size = size,
            contentDescription = contentDescription,
            semanticsConfiguration = semanticsConfiguration,
        )
    }.apply {
        this.setPainter(painter = painter)
        this.setSize(size = size)
        this.setContentDescription(contentDescription = contentDescription)
        this.setSemanticsConfiguration(semanticsConfiguration = semanticsConfiguration)
    }
}
