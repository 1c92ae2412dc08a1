package com.vk.tv.features.player.presentation.views

import androidx.compose.runtime.MutableState as g1_2
import androidx.compose.ui.graphics.Brush as i1_2
import androidx.compose.ui.graphics.drawscope.ContentDrawScope as c_2

internal class DrawOverlayGradientLambda(
    private val isShowOverlayButtonGradient: g1_2<Boolean>,
    private val brush: i1_2
) : Function1<c_2, Unit> {
    /**
     * The brush is painted after the content, and only while isShowOverlayButtonGradient
     * holds true.
     */
    override fun invoke(contentDrawScope: c_2) {
        contentDrawScope.drawContent()
        if (isShowOverlayButtonGradient.value) {
            contentDrawScope.drawRect(brush)
        }
    }
}
