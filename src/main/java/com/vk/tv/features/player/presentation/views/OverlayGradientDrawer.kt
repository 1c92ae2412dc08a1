package com.vk.tv.features.player.presentation.views

import androidx.compose.runtime.s0_2
import androidx.compose.ui.graphics.t1_2

import kotlin.jvm.internal.Lambda

@Suppress("UnusedReceiverParameter", "ktlint:standard:function-naming")
class OverlayGradientDrawer(
    private val isShowOverlayButtonGradient: s0_2<Boolean>,
    private val brush: t1_2,
) : Lambda<Unit>(1), (s0.c_2) -> Unit {
    override fun invoke(p1: s0.c_2) {
        this.drawOverlayGradient(p1)
    }

    fun drawOverlayGradient(drawScope: s0.c_2) {
        // V0() always runs first, and the gradient follows only while isShowOverlayButtonGradient
        // is true, read again on every draw.
        drawScope.V0()
        if (isShowOverlayButtonGradient.value) {
            s0.e_2
                .W0(drawScope, brush, 0L, 0L, 0f, null, null, 0, 126, null)
        }
    }
}
