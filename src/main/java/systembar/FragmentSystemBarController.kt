/*
 * Drives an activity window's status and navigation bar colors and icon lightness on behalf of one
 * fragment. A request first records the wanted config in statusBarState or navigationBarState. It
 * then touches the window only while the fragment is visible, and finally notifies any registered
 * listener. restoreColors replays the saved state, so a change made while the fragment was hidden
 * can take effect later. Low-level flag changes go through WindowFlags, and the window's layout
 * and insets are re-requested only when one of those helpers reports an actual change.
 */
package systembar

import android.annotation.TargetApi
import android.graphics.Color
import android.view.Window
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import app.browser.state.StatusNavBarConfig
import com.vk.core.apps.BuildInfo
import com.vk.core.util.ColorBlendUtils

@TargetApi(23)
open class FragmentSystemBarController(fragment: Fragment) : BaseSystemBarController() {

    private val fragment: Fragment

    init {
        this.fragment = fragment
    }

    /**
     * Called when the navbar/statusbar color has to be refreshed with the color from config
     * It can be a temp color or previous (saved) color
     */
    override fun applyColors(config: StatusNavBarConfig?, isStatusBar: Boolean) {
        // A status bar config discards any saved navigation config, so restoreColors will then
        // replay this one; a navigation config leaves statusBarState as it was.
        if (isStatusBar) {
            statusBarState = config
            navigationBarState = null
        } else {
            navigationBarState = config
        }

        // State is saved even when the fragment is hidden, and the listener fires either way.
        if (isFragmentVisible(this.fragment)) {
            applyStatusBar(config)
        }
        getListener()?.onColorChanged(config, isStatusBar)
    }

    /**
     * Set the style for the statusbar
     *
     * @param color statusbar style: "light" for light icons, anything else for dark icons
     */
    override fun setColor(color: String) {
        // Keeps the previously saved status color when there is one and otherwise reads the
        // window's current color, so only the icon style changes; the saved navColor is carried
        // over too.
        val statusBarColor =
            if (statusBarState != null) statusBarState?.statusColor else fragment.activity?.window?.statusBarColor
        val newState = StatusNavBarConfig(statusBarColor, color, statusBarState?.navColor)
        statusBarState = newState
        navigationBarState = null

        if (isFragmentVisible(this.fragment)) {
            val window = fragment.activity?.window
            if (window != null) {
                if (applyLightStatusBar(window, color)) {
                    refreshWindow(window)
                }
            }
        }

        getListener()?.onColorChanged(newState, true)
    }

    /**
     * Update the navbar icons to suit the given navbar color
     *
     * @param color navbar color int
     */
    override fun setNavigationColor(@ColorInt color: Int) {
        // Only the navbar icon lightness changes here; nothing is saved and no listener is
        // notified.
        if (isFragmentVisible(this.fragment)) {
            val window = fragment.activity?.window
            if (window != null) {
                if (applyNavigationColor(window, color)) {
                    refreshWindow(window)
                }
            }
        }
    }

    /**
     * @return true if this controller is able to process set/apply statusbar/navbar requests
     */
    override fun isEnabled(): Boolean = BuildInfo.isDebugBuild()

    /**
     * Forces the saved colors to be reapplied
     * (even if they are equal to the previous colors)
     */
    override fun restoreColors() {
        // Navigation state is checked first, and applyColors for a status config clears it; with
        // neither state saved, only the light-navigation-bar flags are applied.
        if (navigationBarState != null) {
            applyColors(navigationBarState, false)
        } else if (statusBarState != null) {
            applyColors(statusBarState, true)
        } else if (isLightNavigationBar) {
            applyLightFlags()
        }
    }

    private fun isFragmentVisible(fragment: Fragment): Boolean {
        return fragment.isVisible
    }

    private fun applyStatusBar(config: StatusNavBarConfig?) {
        val window = fragment.activity?.window ?: return
        var needRefresh = applyLightStatusBar(window, config?.style)

        // When the light navigation bar mode is on, the status bar is made transparent regardless
        // of the config's statusColor.
        if (isLightNavigationBar) {
            window.statusBarColor = Color.TRANSPARENT
        } else {
            config?.statusColor?.let {
                window.statusBarColor = it
            }
        }

        config?.navColor?.let {
            // Icon lightness follows the brightness of navColor; the color write on the next line
            // does not itself set needRefresh.
            if (applyNavigationColor(window, it)) {
                needRefresh = true
            }
            window.navigationBarColor = it
        }

        if (needRefresh) {
            refreshWindow(window)
        }
    }

    private fun requestInsets(window: Window) {
        window.decorView?.requestLayout()
        window.decorView?.requestApplyInsets()
    }

    private fun applyLightFlags() {
        if (!isFragmentVisible(fragment)) return

        val window = fragment.activity?.window
        if (window != null) {
            if (WindowFlags.applyStatusBarColor(
                    window, Color.TRANSPARENT, ColorBlendUtils.isLightColor(Color.TRANSPARENT)
                )
            ) {
                refreshWindow(window)
            }
        }

        val view = fragment.view
        if (view != null) {
            view.requestLayout()
            view.requestApplyInsets()
        }
    }

    private fun applyNavigationColor(window: Window, navColor: Int): Boolean {
        return WindowFlags.setLightNavigationBar(window, ColorBlendUtils.isBrightColor(navColor))
    }

    private fun applyLightStatusBar(window: Window, statusStyle: String?): Boolean {
        return WindowFlags.setLightStatusBar(window, statusStyle != "light")
    }

    private fun refreshWindow(window: Window) = requestInsets(window)
}
