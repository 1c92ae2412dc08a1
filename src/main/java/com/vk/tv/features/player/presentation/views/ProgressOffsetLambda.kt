/*
 * Shifts a graphics layer sideways so that its centre follows progress across the
 * BoxWithConstraints width. The shift is clamped so the layer stays within that width.
 */
package com.vk.tv.features.player.presentation.views

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import com.vk.tv.domain.model.TvProgress

internal class ProgressOffsetLambda(
    private val boxWithConstraintsScope: BoxWithConstraintsScope,
    private val progress: State<TvProgress>
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(density: GraphicsLayerScope) {
        val maxOffset = density.run { boxWithConstraintsScope.maxWidth.toPx() } - density.size.width
        val offset = density.run { boxWithConstraintsScope.maxWidth.toPx() } * progress.value.value - density.size.width / 2
        // Keeps the element inside the available width
        val translation = if (offset < 0.0f) {
            0.0f
        } else if (!(offset > maxOffset)) {
            offset
        } else {
            maxOffset
        }
        density.translationX = translation
    }
}
