/*
 * Clips a view to a rounded rectangle of the given radius. To square the top or bottom corners, it
 * pushes that edge out by the radius, so its rounding falls outside the view's bounds.
 */
package com.vk.core.view

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import kotlin.math.roundToInt

class RoundedOutlineProvider(
    val radius: Float,
    val roundTop: Boolean = true,
    val roundBottom: Boolean = true
) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        // For example, radius 12.4 with roundBottom false gives a bottom edge at height + 12.
        val extendBottom = if (roundBottom) 0 else radius.roundToInt()
        val extendTop = if (roundTop) 0f else radius
        // Width and height are 0 before the first layout, so the measured sizes are used then.
        val viewWidth = if (view.width == 0) view.measuredWidth else view.width
        val viewHeight = if (view.height == 0) view.measuredHeight else view.height

        outline.setRoundRect(
            0,
            -extendTop.roundToInt(),
            viewWidth,
            viewHeight.toFloat().plus(extendBottom).roundToInt(),
            radius
        )
    }
}
