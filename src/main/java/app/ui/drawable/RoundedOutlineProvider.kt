package app.ui.drawable

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import kotlin.math.roundToInt

/**
 * By default all four corners are rounded; with radius 12, height 100 and topFlat false the
 * outline spans 0 to 112.
 */
class RoundedOutlineProvider(
    private val radius: Float,
    private val topFlat: Boolean = true,
    private val bottomFlat: Boolean = true
) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        val top = if (topFlat) 0f else radius
        val bottom = if (bottomFlat) 0f else radius

        // Stretching the outline past an edge by the radius hides the rounded corners on that edge.
        outline.setRoundRect(0, -bottom.roundToInt(), view.width, (view.height + top).roundToInt(), radius)
    }
}
