/*
 * Outlines a view as a rounded rectangle of the given radius.
 */
package ui.shape

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.vk.core.util.Screen

class RoundedOutlineProvider(private val radius: Float, private val ignoreTop: Boolean = true, private val ignoreBottom: Boolean = true) : ViewOutlineProvider() {
    public override fun getOutline(view: View, outline: Outline) {
        val top = if (ignoreTop) 0f else radius
        val bottom = if (ignoreBottom) 0f else radius
        // A false ignoreTop extends the rectangle by radius below the view, so only the top
        // corners look rounded; ignoreBottom mirrors this upward.
        outline.setRoundRect(0, -Screen.round(bottom), view.getWidth(), Screen.round(top + view.getHeight()), radius)
    }
}
