/*
 * Builds a one-color tint from a color. The tint is black unless the dynamic theme is off and
 * alpha times luminance is below 0.25, in which case it is white. Its opacity is 0.24 or 0.12 by
 * luminance under the dynamic theme, and 0.1 otherwise.
 */
package app.text3

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.core.graphics.ColorUtils as AndroidColorUtils
import app.ui.theme.ThemeResolver
import com.vk.core.util.ColorUtils

internal fun createTint(color: Int): ColorStateList {
    val contrast = AndroidColorUtils.calculateLuminance(color)
    val alpha = Color.alpha(color) / 255.0 * contrast
    val themeResolver = ThemeResolver
    return ColorStateList.valueOf(
        ColorUtils.applyAlpha(
            if (themeResolver.isDynamicThemeEnabled() || alpha >= 0.25) 0xFF000000.toInt() else Color.WHITE,
            if (themeResolver.isDynamicThemeEnabled()) if (contrast > 0.5) 0.24f else 0.12f else 0.1f
        )
    )
}
