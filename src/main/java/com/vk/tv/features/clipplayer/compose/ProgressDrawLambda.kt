package com.vk.tv.features.clipplayer.compose

import androidx.compose.ui.graphics.m3_2
import l0.l_2
import m0.f_2
import one.android.tv.domain.entity.Progress

internal class ProgressDrawLambda(
    private val color: Long
) : Function2<f_2, Progress, Unit> {

    internal fun drawProgress(drawScope: f_2, progress: Float) {
        // End x scales linearly with progress, e.g. 400 times 0.25 gives 100; progress 0 ends at x
        // 0.
        val width = l_2.i(drawScope.b()) * progress
        val cap = m3_2.b.b()
        // Stroke equals twice y, e.g. 8 centred at y 4 spans 0 to 8.
        val height = l_2.g(drawScope.b())
        val y = l_2.g(drawScope.b()) / 2
        val start = l0.g_2.a(0f, y)
        val end = l0.g_2.a(width, l_2.g(drawScope.b()) / 2)
        f_2.D0(
            drawScope,
            color,
            start,
            end,
            height,
            cap,
            null,
            0f,
            null,
            0,
            480,
            null
        )
    }
    override fun invoke(drawScope: f_2, progress: Progress) {
        drawProgress(drawScope, progress.unbox_impl())
    }
}
