/*
 * Resolves a theme color attribute for a Context through ThemeResolver and returns the color int.
 */
package ui.resources

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import app.ui.theme.ThemeResolver

internal object ResourceUtils {

    @ColorInt
    fun dpToPx(context: Context, @AttrRes resId: Int): Int {
        return ThemeResolver.resolveColor(context, resId)
    }
}
