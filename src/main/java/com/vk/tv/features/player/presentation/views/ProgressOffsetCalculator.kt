/*
 * Moves a graphics layer sideways so its centre follows playback progress across the width of the
 * enclosing BoxWithConstraints. invoke passes the GraphicsLayerScope to updateProgressOffset,
 * which reads progress again on every call and writes only translationX.
 */
package com.vk.tv.features.player.presentation.views

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

import com.vk.tv.domain.model.TvProgress

import kotlin.jvm.internal.Lambda

@Suppress("UnusedReceiverParameter", "ktlint:standard:function-naming")
class ProgressOffsetCalculator(
    private val boxWithConstraintsScope: BoxWithConstraintsScope,
    private val progress: State<TvProgress>,
) : Lambda<Unit>(1), (GraphicsLayerScope) -> Unit {
    override fun invoke(p1: GraphicsLayerScope) {
        this.updateProgressOffset(p1)
    }

    // Centres the layer on the progress position, clamped to the available width.
    fun updateProgressOffset(scope: GraphicsLayerScope) {
        val maxOffsetPx: Float = (scope.run { boxWithConstraintsScope.maxWidth.toPx() } - scope.size.width)
        val candidatePx: Float = (
            scope.run { boxWithConstraintsScope.maxWidth.toPx() } * progress.value.value -
                (scope.size.width) / 2
        )
        // Example: maxWidth 1000px, progress 0.5 and a 100px layer give a candidate of 450, which
        // lies inside 0..900 and is kept; progress 0.02 gives -30, which is clamped to 0.
        val offsetPx: Float = if (candidatePx < 0f) {
            0f
        } else {
            if (candidatePx > maxOffsetPx) {
                maxOffsetPx
            } else {
                candidatePx
            }
        }
        scope.translationX = offsetPx
    }
}
