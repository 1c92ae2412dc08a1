package com.vk.tv.features.player.presentation.views

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal class DrawOverlayGradientLambda(
    private val isShowOverlayButtonGradient: MutableState<Boolean>,
    private val brush: Brush
) : Function1<ContentDrawScope, Unit> {
    /**
     * The brush is painted after the content, and only while isShowOverlayButtonGradient
     * holds true.
     */
    override fun invoke(contentDrawScope: ContentDrawScope) {
        contentDrawScope.drawContent()
        if (isShowOverlayButtonGradient.value) {
            contentDrawScope.drawRect(brush)
        }
    }
}
