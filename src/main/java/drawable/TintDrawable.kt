package drawable

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.appcompat.graphics.drawable.DrawableWrapperCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Draws a drawable tinted by a colour state list, so its colour follows the view's state
 * (selected, pressed ...). The base is mutated first, so other users of the resource keep theirs.
 */
class TintDrawable(baseDrawable: Drawable?, tint: ColorStateList) : DrawableWrapperCompat(baseDrawable?.mutate()) {

    init {
        drawable?.let { DrawableCompat.setTintList(it, tint) }
    }

    override fun isStateful(): Boolean = true
}
