package app.theme2

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object ThemeUtils {
    /**
     * The color of [colorRes] as the theme of [context] gives it; throws when the resource is
     * missing.
     */
    @ColorInt
    fun resolveThemeColor(context: Context, @ColorRes colorRes: Int): Int =
        ContextCompat.getColor(context, colorRes)
}
