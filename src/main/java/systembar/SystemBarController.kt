package systembar

import android.graphics.Color
import androidx.annotation.ColorInt
import app.browser.state.StatusNavBarConfig
import app.connect.SuperappBridgeRegistry
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.util.ColorBlendUtils
import java.util.Locale

interface SystemBarController {

    interface OnColorChangedListener {
        /**
         * Called when colors are applied or changed.
         *
         * @param config StatusNavBarConfig with the new/current colors
         * @param isStatusBar true for statusbar, false for navbar
         */
        fun onColorChanged(config: StatusNavBarConfig?, isStatusBar: Boolean)
    }

    /**
     * @return true if this controller is able to process set/apply statusbar/navbar requests
     */
    fun isEnabled(): Boolean

    /**
     * Set the style for the statusbar
     *
     * @param color statusbar style: "light" for light icons, anything else for dark icons
     */
    fun setColor(color: String)

    /**
     * Update the navbar icons to suit the given navbar color
     *
     * @param color navbar color int
     */
    fun setNavigationColor(@ColorInt color: Int)

    /**
     * Called when the navbar/statusbar color has to be refreshed with the color from config
     * It can be a temp color or previous (saved) color
     */
    fun applyColors(config: StatusNavBarConfig?, isStatusBar: Boolean)

    /**
     * Forces the saved colors to be reapplied
     * (even if they are equal to the previous colors)
     */
    fun restoreColors()

    /**
     * Sets the listener to be notified when [applyColors] is called.
     *
     * @param listener listener instance
     */
    fun setListener(listener: OnColorChangedListener)

    fun hasCustomColor(): Boolean

    companion object SystemBarHelper {
        @ColorInt
        fun parseColor(color: String): Int {
            // Color.parseColor throws IllegalArgumentException for text it cannot parse.
            return Color.parseColor(normalizeColor(color))
        }

        /**
         * Expands short hex forms by doubling each digit, then upper-cases the result. "#abc"
         * gives "#AABBCC" and "#abcd" gives "#AABBCCDD". Three or four characters without '#' are
         * also expanded and get a '#', e.g. "f0a" gives "#FF00AA". Other input is only
         * upper-cased. An empty string throws on color[0].
         */
        fun normalizeColor(color: String): String {
            val isRgb = color[0] == '#'
            val isShortRgb = isRgb && (color.length == 4 || color.length == 5)
            val isShortARgb = !isRgb && (color.length == 3 || color.length == 4)
            return if (isShortRgb || isShortARgb) {
                val sb = StringBuilder()
                // Double every digit, skipping a leading '#'
                for (i in (if (isRgb) 1 else 0) until color.length) {
                    sb.append(color[i])
                    sb.append(color[i])
                }
                "#$sb".uppercase(Locale.ROOT)
            } else color.uppercase(Locale.ROOT)
        }

        fun getStatusBarStyle(@ColorInt statusBarColor: Int): String {
            // A zero color follows the app theme. Otherwise colors with luminance below 0.75 get
            // "light" (light icons) and brighter ones get "dark".
            return if (statusBarColor == 0) {
                if (ThemeUtils.isDark()) "light" else "dark"
            } else if (ColorBlendUtils.luminance(statusBarColor) < 0.75f) "light" else "dark"
        }
    }
}
