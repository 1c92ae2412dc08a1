package com.vk.tv.features.player.presentation.views

import androidx.compose.runtime.g1_2
import androidx.compose.ui.graphics.i1_2
import m0.c_2
import m0.f_2

internal class DrawOverlayGradientLambda(
    private val isShowOverlayButtonGradient: g1_2<Boolean>,
    private val brush: i1_2
) : Function1<c_2, Unit> {
    /**
     * The brush is painted after contentDrawScope.H1(), and only while isShowOverlayButtonGradient
     * holds true.
     */
    override fun invoke(contentDrawScope: c_2) {
        contentDrawScope.H1()
        if (isShowOverlayButtonGradient.value) {
            f_2.E1(contentDrawScope, brush, 0L, 0L, 0.0f, null, null, 0, 126, null)
        }
    }
}
