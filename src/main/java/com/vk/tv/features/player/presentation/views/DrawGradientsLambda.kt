package com.vk.tv.features.player.presentation.views

import androidx.compose.ui.graphics.Brush as i1_2
import androidx.compose.ui.graphics.drawscope.DrawScope as f_2

internal class DrawGradientsLambda(
    private val brushTop: i1_2,
    private val brushBottom: i1_2
) : Function1<f_2, Unit> {
    /**
     * The top brush is painted first, so the bottom brush lands over it where they overlap.
     */
    override fun invoke(drawScope: f_2) {
        drawScope.drawRect(brushTop)
        drawScope.drawRect(brushBottom)
    }
}
