package uiutils

import android.view.Window
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsControllerCompat

/** The look of a window's system bars. */
object SystemBars {

    /** Dark navigation bar buttons when [light] (for a light bar), light ones otherwise. */
    fun setNavigationBarLight(window: Window, light: Boolean) {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = light
    }

    /** Whether [color] is light enough to need dark content on it. */
    fun isLightColor(@ColorInt color: Int): Boolean = ColorUtils.calculateLuminance(color) > 0.5
}
