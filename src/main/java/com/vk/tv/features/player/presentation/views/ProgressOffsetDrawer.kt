/*
 * Shifts a graphics layer horizontally so that it tracks the playback progress inside a
 * constrained box. invoke writes translationX from the box's maxWidth, the layer's own width and
 * the current progress value. The clamp keeps the layer fully within the box.
 */
package com.vk.tv.features.player.presentation.views

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import com.vk.tv.domain.model.TvProgress

internal class ProgressOffsetDrawer(
    private val boxWithConstraints: BoxWithConstraintsScope,
    private val progress: State<TvProgress>,
) : (GraphicsLayerScope) -> Unit {

    override fun invoke(graphicsLayerScope: GraphicsLayerScope) {
        updateProgressOffset(graphicsLayerScope)
    }

    // Centres the layer on the progress position, kept within the available width.
    private fun updateProgressOffset(graphicsLayerScope: GraphicsLayerScope) {
        with(graphicsLayerScope) {
            translationX =
                with(graphicsLayerScope) {
                    val maxOffset = with(boxWithConstraints) {
                        // This is the translation at which the layer's right edge meets maxWidth.
                        maxWidth.toPx() - size.width
                    }
                    val progressOffset =
                        with(boxWithConstraints) {
                            maxWidth.toPx() * progress.value.value - size.width / 2
                        }
                    when {
                        // For example, with maxWidth 1000 px and a width of 100, a progress of 0.5
                        // gives 450. A progress of 0.02 gives -30, which is clamped to 0. A
                        // progress of 1 gives 950, which is clamped to 900.
                        progressOffset < 0f -> 0f
                        progressOffset > maxOffset -> maxOffset
                        else -> progressOffset
                    }
                }
        }
    }
}
