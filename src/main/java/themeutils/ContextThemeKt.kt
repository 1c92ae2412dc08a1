package themeutils

import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import themes.ThemeWrapperUtils
import androidx.appcompat.view.ContextThemeWrapper as AppCompatContextThemeWrapper

/**
 * The theme resource of the nearest theme wrapper around this context; null when none names one.
 */
fun Context.themeResId(): Int? {
    var context: Context? = this
    while (context != null) {
        val resId = when (context) {
            is AppCompatContextThemeWrapper -> context.themeResId
            is ContextThemeWrapper -> ThemeWrapperUtils.resolveThemeResId(context)
            else -> 0
        }
        if (resId > 0) return resId
        context = (context as? ContextWrapper)?.baseContext
    }
    return null
}
