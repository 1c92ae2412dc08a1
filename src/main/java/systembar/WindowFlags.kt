/*
 * Stateless helpers that change window flags and decor view system UI flags, and that report
 * whether anything actually changed. The primitives addWindowFlag, clearWindowFlag and
 * setSystemUiFlag write only when the current value differs, and they return true in that case.
 * The composite methods call several primitives and return true if any one of them did. Callers
 * use that result to decide whether to request a new layout and insets.
 */
package systembar

import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorInt

object WindowFlags {

    fun addWindowFlag(window: Window, flag: Int): Boolean {
        // Checks the window's current attributes first, so an already-set flag causes no write and
        // returns false.
        if ((window.attributes.flags and flag) == 0) {
            window.addFlags(flag)
            return true
        }
        return false
    }

    fun clearWindowFlag(window: Window, flag: Int): Boolean {
        if ((window.attributes.flags and flag) != 0) {
            window.clearFlags(flag)
            return true
        }
        return false
    }

    fun setLightStatusBar(window: Window, show: Boolean): Boolean {
        var result = false
        // The light flag takes effect only when the window draws its own bar background and is not
        // translucent, so both window flags are set first. Turning the flag off only clears it and
        // leaves the window flags as they are.
        if (show) {
            // Clear translucent flag
            if (clearWindowFlag(window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)) {
                result = true
            }
            // Add DRAWS flag
            if (addWindowFlag(window, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)) {
                result = true
            }

            if (setSystemUiFlag(window.decorView, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, true)) {
                result = true
            }
        } else {
            if (setSystemUiFlag(window.decorView, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, false)) {
                result = true
            }
        }
        return result
    }

    fun setLightNavigationBar(window: Window, show: Boolean): Boolean {
        var result = false
        if (show) {
            if (clearWindowFlag(window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)) {
                result = true
            }
            if (addWindowFlag(window, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)) {
                result = true
            }
            if (setSystemUiFlag(window.decorView, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, true)) {
                result = true
            }
        } else {
            if (setSystemUiFlag(window.decorView, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, false)) {
                result = true
            }
        }
        return result
    }

    fun applyStatusBarColor(window: Window, @ColorInt statusBarColor: Int, showStatusBarIcons: Boolean): Boolean {
        var result = false
        // Lay out behind the statusbar
        if (setSystemUiFlag(window.decorView, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, true)) {
            result = true
        }
        // Clear translucent flag
        if (clearWindowFlag(window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)) {
            result = true
        }
        // Add DRAWS flag
        if (addWindowFlag(window, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)) {
            result = true
        }
        // Set the statusbar color
        window.statusBarColor = statusBarColor
        // Set white or dark statusbar icons
        if (setLightStatusBar(window, showStatusBarIcons)) {
            result = true
        }
        // The statusBarColor assignment does not count toward the result, so a call that changes
        // only the color returns false.
        return result
    }

    fun setSystemUiFlag(view: View, flag: Int, on: Boolean): Boolean {
        // Example: if the flag is already set and on is true, the computed mask equals the current
        // one, so nothing is written and false is returned. If on is false, the bit is masked out
        // with flag.inv(), written, and true is returned.
        var flags = view.systemUiVisibility
        flags = if (on) {
            flags or flag
        } else {
            flags and flag.inv()
        }
        return if (view.systemUiVisibility != flags) {
            view.systemUiVisibility = flags
            true
        } else {
            false
        }
    }
}
