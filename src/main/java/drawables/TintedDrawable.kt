package drawables

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.appcompat.graphics.drawable.DrawableWrapperCompat

/** A drawable whose tint colour can be changed. */
class TintedDrawable(drawable: Drawable) : DrawableWrapperCompat(drawable) {
    fun setColor(@ColorInt color: Int) = setTint(color)
}
