/*
 * Paints two brushes over the whole draw area, top first and bottom second, so the bottom brush
 * lies over the top one wherever both paint.
 */
package com.vk.tv.features.player.presentation.views

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class DrawGradientsLambda(
    private val brushTop: Brush,
    private val brushBottom: Brush
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawRect(brushTop)
        drawScope.drawRect(brushBottom)
    }
}
