/*
 * Fills the whole draw area twice, first with brushTop and then with brushBottom, so the second
 * brush paints over the first wherever it is opaque.
 */
package com.vk.tv.features.player.presentation.views

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class TwoBrushDrawer(
    private val brushTop: Brush,
    private val brushBottom: Brush,
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        drawBrushes(drawScope)
    }

    private fun drawBrushes(scope: DrawScope) {
        with(scope) {
            drawRect(
                brush = brushTop,
            )
            drawRect(
                brush = brushBottom,
            )
        }
    }
}
