package themeutils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Reads drawables and colors by resource id through the context's theme.
 */
object ThemeColors {

    fun getDrawable(context: Context, @DrawableRes resId: Int): Drawable =
        checkNotNull(ContextCompat.getDrawable(context, resId)) { "No drawable $resId" }

    fun resolveColor(context: Context, @ColorRes resId: Int): Int = ContextCompat.getColor(context, resId)
}
