package ui.shape

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.appcompat.graphics.drawable.DrawableWrapperCompat

/**
 * Draws baseDrawable in one color. The base is mutated first, so other users of the same resource
 * keep their color; setTintColor recolors it later.
 */
class TintedDrawable(val baseDrawable: Drawable?, @ColorInt tintColor: Int) : DrawableWrapperCompat(baseDrawable?.mutate()) {

    init {
        setTintColor(tintColor)
    }

    fun setTintColor(@ColorInt color: Int) {
        colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}
