/*
 * Sets window flags and decor view system UI flags for the status and navigation bars. Each method
 * returns true only when it changed a flag, so callers know whether to request a relayout. The two
 * light-bar methods share one shape: for dark icons they first clear the translucent flag and make
 * sure bar backgrounds are drawn, then set the light flag; for light icons they only clear that
 * flag.
 */
package ui.statusbar

import android.view.View
import android.view.Window
import android.view.WindowManager

/**
 * Управляет флагами окна и системными флагами видов.
 */
object WindowFlagsHelper {

    /**
     * Lays content out behind the status bar, makes the bar opaque and drawn by the app, sets the
     * colour, then sets the icon style; writing the colour never counts as a change.
     */
    fun applyStatusBarColor(window: Window, color: Int, useDarkIcons: Boolean): Boolean {
        var changed = updateSystemUiFlags(window.decorView, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, true)

        if (clearFlagIfSet(window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)) {
            changed = true
        }

        if (addFlagIfMissing(window, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)) {
            changed = true
        }

        window.statusBarColor = color

        // applyLightStatusBar always runs, so the icon flag is set even when earlier steps have
        // already reported a change.
        return if (applyLightStatusBar(window, useDarkIcons)) true else changed
    }

    fun applyLightNavigationBar(window: Window, useDarkIcons: Boolean): Boolean =
        if (useDarkIcons) {
            var changed = clearFlagIfSet(window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            if (addFlagIfMissing(window, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)) {
                changed = true
            }
            if (updateSystemUiFlags(window.decorView, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, true)) {
                true
            } else {
                changed
            }
        } else {
            updateSystemUiFlags(window.decorView, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, false)
        }

    fun applyLightStatusBar(window: Window, useDarkIcons: Boolean): Boolean =
        if (useDarkIcons) {
            var changed = clearFlagIfSet(window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            if (addFlagIfMissing(window, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)) {
                changed = true
            }
            if (updateSystemUiFlags(window.decorView, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, true)) {
                true
            } else {
                changed
            }
        } else {
            updateSystemUiFlags(window.decorView, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, false)
        }

    fun clearFlagIfSet(window: Window, flag: Int): Boolean {
        val hasFlag = (window.attributes.flags and flag) != 0
        return if (hasFlag) {
            window.clearFlags(flag)
            true
        } else {
            false
        }
    }

    fun addFlagIfMissing(window: Window, flag: Int): Boolean {
        val hasFlag = (window.attributes.flags and flag) != 0
        return if (!hasFlag) {
            window.addFlags(flag)
            true
        } else {
            false
        }
    }

    /**
     * Example: with previous 0b0110, flags 0b0100 and add false, the result is 0b0010, which
     * differs, so it is written and true is returned; adding 0b0100 to 0b0110 leaves the value
     * unchanged and returns false.
     */
    fun updateSystemUiFlags(view: View, flags: Int, add: Boolean): Boolean {
        val previous = view.systemUiVisibility
        val newFlags = if (add) {
            previous or flags
        } else {
            previous and flags.inv()
        }
        return if (view.systemUiVisibility != newFlags) {
            view.systemUiVisibility = newFlags
            true
        } else {
            false
        }
    }
}
