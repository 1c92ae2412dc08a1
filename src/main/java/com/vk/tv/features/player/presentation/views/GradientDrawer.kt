package com.vk.tv.features.player.presentation.views

import androidx.compose.ui.graphics.t1_2

import kotlin.jvm.internal.Lambda

/** Draws the top and bottom gradient brushes. */
@Suppress("UnusedReceiverParameter", "ktlint:standard:function-naming")
class GradientDrawer(
    private val brushTop: t1_2,
    private val brushBottom: t1_2,
) : Lambda<Unit>(1), (s0.e_2) -> Unit {
    override fun invoke(p1: s0.e_2) {
        this.drawGradients(p1)
    }

    fun drawGradients(drawScope: s0.e_2) {
        // The top brush goes first, so where the two gradients overlap the bottom one lies over
        // it.
        s0.e_2.W0(drawScope, brushTop, 0L, 0L, 0f, null, null, 0, 126, null)
        s0.e_2.W0(drawScope, brushBottom, 0L, 0L, 0f, null, null, 0, 126, null)
    }
}
