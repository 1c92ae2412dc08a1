/*
 * Fills the whole DrawScope twice, first with brushTop and then with brushBottom, so the bottom
 * brush paints over the top one. The class is a (DrawScope) -> Unit whose invoke hands the scope
 * to drawGradients.
 */
package com.vk.tv.features.player.presentation.views

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

import kotlin.jvm.internal.Lambda

/** Draws the top and bottom gradient brushes. */
@Suppress("UnusedReceiverParameter", "ktlint:standard:function-naming")
class GradientDrawer(
    private val brushTop: Brush,
    private val brushBottom: Brush,
) : Lambda<Unit>(1), (DrawScope) -> Unit {
    override fun invoke(p1: DrawScope) {
        this.drawGradients(p1)
    }

    fun drawGradients(drawScope: DrawScope) {
        drawScope.drawRect(brushTop)
        drawScope.drawRect(brushBottom)
    }
}
