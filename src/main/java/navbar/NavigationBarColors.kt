package navbar

import android.graphics.Color
import android.view.Window
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat

/**
 * Keeps the navigation bar's buttons readable over the bar's colour.
 */
object NavigationBarColors {

    /** Black over a light bar, white over a dark one. */
    @ColorInt
    fun contrastColor(@ColorInt barColor: Int): Int =
        if (ColorUtils.calculateLuminance(barColor) > 0.5) Color.BLACK else Color.WHITE

    /** Dark buttons when [iconColor] is black, light ones otherwise. */
    fun applyContrast(window: Window, @ColorInt iconColor: Int) {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars =
            iconColor == Color.BLACK
    }
}
