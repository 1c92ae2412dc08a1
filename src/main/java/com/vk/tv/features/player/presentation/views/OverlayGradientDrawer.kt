package com.vk.tv.features.player.presentation.views

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

import kotlin.jvm.internal.Lambda

@Suppress("UnusedReceiverParameter", "ktlint:standard:function-naming")
class OverlayGradientDrawer(
    private val isShowOverlayButtonGradient: State<Boolean>,
    private val brush: Brush,
) : Lambda<Unit>(1), (ContentDrawScope) -> Unit {
    override fun invoke(p1: ContentDrawScope) {
        this.drawOverlayGradient(p1)
    }

    fun drawOverlayGradient(drawScope: ContentDrawScope) {
        // The content is always drawn first, and the gradient follows only while isShowOverlayButtonGradient
        // is true, read again on every draw.
        drawScope.drawContent()
        if (isShowOverlayButtonGradient.value) {
            drawScope.drawRect(brush)
        }
    }
}
