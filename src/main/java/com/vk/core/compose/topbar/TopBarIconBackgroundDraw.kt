/*
 * Draws a filled circle behind a top-bar icon, centred in the draw area. Its radius scales
 * linearly with a shared fraction, from nothing at 0 to 20dp at 1.
 */
package com.vk.core.compose.topbar

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/**
 * Serves as an onDrawBehind lambda. Holding the State rather than its value means the circle is
 * redrawn with the current fraction without building a new instance.
 */
class TopBarIconBackgroundDraw(
    private val iconBackgroundColorOverlay: Color,
    private val fraction: State<Float>
) : Function1<DrawScope, Unit> {

    override fun invoke(p1: DrawScope) {
        drawIconBackground(p1)
    }

    fun drawIconBackground(drawScope: DrawScope) {
        with(drawScope) {
            // For example, fraction 0.5 gives a radius of 10dp.
            drawCircle(
                color = iconBackgroundColorOverlay,
                radius = fraction.value * 20.dp.toPx()
            )
        }
    }
}
