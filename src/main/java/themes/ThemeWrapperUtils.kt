package themes

import android.view.ContextThemeWrapper

object ThemeWrapperUtils {
    /**
     * The theme resource id the wrapper was created with; 0 when the platform does not tell it.
     */
    fun resolveThemeResId(context: ContextThemeWrapper): Int =
        runCatching {
            ContextThemeWrapper::class.java.getMethod("getThemeResId").invoke(context) as Int
        }.getOrDefault(0)
}
