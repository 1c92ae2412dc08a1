package views

import android.content.res.ColorStateList
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat

/** Helpers for views. */
object ViewUtils {
    /** Tints the image of [view] with [color]. */
    @JvmStatic
    fun setTint(view: ImageView, color: Int) {
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color))
    }

    /** The bounds of [view] in screen coordinates. */
    @JvmStatic
    fun getGlobalRect(view: View): Rect {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }
}
