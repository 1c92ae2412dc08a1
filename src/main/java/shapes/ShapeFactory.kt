package shapes

import android.content.Context
import android.graphics.drawable.Drawable
import app.superapp.ui.RippleDrawables

/**
 * Row backgrounds: a [color] fill with rounded corners and the theme's touch ripple.
 */
object ShapeFactory {
    fun create(context: Context, color: Int, cornerRadius: Float = 0f): Drawable =
        RippleDrawables.createRippleDrawable(context, color, cornerRadius = cornerRadius, noShadow = true)
}
