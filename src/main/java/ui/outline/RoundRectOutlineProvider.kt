/*
 * Gives a view a rounded-rectangle outline with the given radius. A false flatTop or flatBottom
 * stretches the rectangle by that radius above or below the view, which pushes those corners
 * outside the bounds.
 */
package ui.outline

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.vk.core.util.Screen

class RoundRectOutlineProvider(
  val radius: Float,
  val flatBottom: Boolean = true,
  val flatTop: Boolean = true,
) : ViewOutlineProvider() {
  override fun getOutline(view: View, outline: Outline) {
    val top = if (flatTop) 0 else Screen.round(radius)
    val addBottom = if (flatBottom) 0f else radius
    val w = view.width.let { if (it == 0) view.measuredWidth else it }
    val h = view.height.let { if (it == 0) view.measuredHeight else it }
    outline.setRoundRect(0, -top, w, Screen.round(h + addBottom), radius)
  }
}
