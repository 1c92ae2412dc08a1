/*
 * Builds a top-slot icon that lives across recompositions. The TopIconImpl is created once per
 * call site through remember. On every recomposition the current painter, tint, size, description
 * and semantics are handed to its setters, so later arguments reach the same instance.
 */
package com.vk.core.compose.placeholder

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.DpSize
import com.vk.core.compose.semantics.SemanticsConfiguration

@Composable
fun PlaceholderTopSlot.TopIcon.TopIconFactory.remember(
    painter: Painter,
    tint: Color = Color.Unspecified,
    size: DpSize = DpSize.Unspecified,
    contentDescription: String? = null,
    semanticsConfiguration: SemanticsConfiguration? = null,
): PlaceholderTopSlot.TopIcon {
    // The remember block has no keys, so its arguments are read only on the first composition; the
    // setters below carry every later value.
    return remember {
        TopIconImpl(
            painter = painter,
            tint = tint,
            size = size,
            contentDescription = contentDescription,
            semanticsConfiguration = semanticsConfiguration,
        )
    }.apply {
        this.setPainter(painter = painter)
        this.setTint(tint = tint)
        this.setSize(size = size)
        this.setContentDescription(contentDescription = contentDescription)
        this.setSemanticsConfiguration(semanticsConfiguration = semanticsConfiguration)
    }
}
