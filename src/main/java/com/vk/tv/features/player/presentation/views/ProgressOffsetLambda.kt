package com.vk.tv.features.player.presentation.views

import androidx.compose.foundation.layout.BoxWithConstraintsScope as h_2
import androidx.compose.runtime.State as g3_2
import androidx.compose.ui.graphics.GraphicsLayerScope as i2_2
import com.vk.tv.domain.model.TvProgress

internal class ProgressOffsetLambda(
    private val boxWithConstraintsScope: h_2,
    private val progress: g3_2<TvProgress>
) : Function1<i2_2, Unit> {
    override fun invoke(density: i2_2) {
        // With width 1000 and size 40, maxOffset is 960. At fraction 0.5, offset 480; at 0, -20
        // becomes 0; at 1.0, 980 becomes 960.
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
