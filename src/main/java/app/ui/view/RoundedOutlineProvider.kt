/*
 * Gives a view a rounded-rectangle outline, and can stretch it past the top or bottom edge so the
 * corners on that edge are clipped away.
 */
package app.ui.view

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider
import kotlin.math.roundToInt

class RoundedOutlineProvider(
        val radius: Float,
        val bottomFlat: Boolean = true,
        val topFlat: Boolean = true
) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        val vertical = (if(!topFlat) radius else 0f).roundToInt()
        val bottom = if(!bottomFlat) radius else 0f
        // Before layout width and height are still 0, so the measured size is used instead.
        val viewWidth = if(view.width == 0) view.measuredWidth else view.width
        val viewHeight = if(view.height == 0) view.measuredHeight else view.height
        // If topFlat is false, the rect starts radius above the view and the top corners fall
        // outside it. Example: radius 16, height 100, bottomFlat false gives Rect(0, 0, w, 116),
        // so the bottom corners are cut off.
        val vOutline = Rect(0, -vertical, viewWidth, (viewHeight + bottom).roundToInt())
        outline.setRoundRect(vOutline, radius)
    }
}
