package com.vk.tv.features.player.presentation.views

import androidx.compose.ui.graphics.i1_2
import m0.f_2

internal class DrawGradientsLambda(
    private val brushTop: i1_2,
    private val brushBottom: i1_2
) : Function1<f_2, Unit> {
    /**
     * The top brush is painted first, so the bottom brush lands over it where they overlap.
     */
    override fun invoke(drawScope: f_2) {
        f_2.E1(drawScope, brushTop, 0L, 0L, 0.0f, null, null, 0, 126, null)
        f_2.E1(drawScope, brushBottom, 0L, 0L, 0.0f, null, null, 0, 126, null)
    }
}
