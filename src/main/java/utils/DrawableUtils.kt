package utils

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

/**
 * Reads theme values for views that size themselves from the theme.
 */
object DrawableUtils {
    /** The theme's dimension under [attr] in pixels; 0 when the theme has none. */
    @JvmStatic
    fun resolveDimensionAttr(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return 0
        return TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
    }
}
