/*
 * Applies status and navigation bar configs to the window of a fragment's activity and remembers
 * them in the base class for restore. apply stores the config, paints the window only while the
 * fragment is visible, then tells the listener. Colour and flag work goes through
 * WindowFlagsHelper, and any flag change it reports triggers one relayout of the decor view.
 */
package ui.statusbar

import android.annotation.TargetApi
import android.graphics.Color
import android.view.Window
import androidx.fragment.app.Fragment
import app.browser.perf.StatusNavBarConfig
import com.vk.core.apps.BuildInfo
import com.vk.core.util.ColorUtils

@TargetApi(23)
open class FragmentStatusBarController(
    private val fragment: Fragment
) : BaseStatusBarController() {

    /**
     * A visible config becomes the shown one and clears any hidden one; a hidden config leaves the
     * shown one in place as a fallback.
     */
    override fun apply(state: StatusNavBarConfig, isVisible: Boolean) {
        if (isVisible) {
            setShownState(state)
            setHiddenState(null)
        } else {
            setHiddenState(state)
        }
        // State is stored even while the fragment is not visible, and the listener is told either
        // way.
        if (isFragmentVisible(fragment)) {
            applyColors(state)
        }
        getListener()?.onApplied(state, isVisible)
    }

    override fun restore() {
        val hiddenState = getHiddenState()
        val shownState = getShownState()
        // Hidden wins over shown: after apply(a, true) then apply(b, false), restore repaints b; a
        // later apply(c, true) clears b, so c is repainted.
        when {
            hiddenState != null -> apply(hiddenState, false)
            shownState != null -> apply(shownState, true)
            isFlagged() -> applyDefaultState()
        }
    }

    override fun isActive(): Boolean = BuildInfo.isStatusBarControlEnabled()

    fun isFragmentVisible(fragment: Fragment): Boolean = fragment.isVisible

    fun applyColors(state: StatusNavBarConfig) {
        val activity = fragment.activity ?: return
        val window = activity.window ?: return
        // needRefresh records whether any window flag changed, so the decor view is relaid out at
        // most once.
        var needRefresh = applyStatusBarStyle(window, state.style)
        val statusColor = state.statusColor

        // A flagged controller keeps the status bar transparent and ignores the config's colour.
        if (isFlagged()) {
            window.statusBarColor = Color.TRANSPARENT
        } else if (statusColor != null) {
            window.statusBarColor = statusColor
        }
        state.navColor?.let { color ->
            if (applyNavigationBarColor(window, color)) {
                needRefresh = true
            }
            window.navigationBarColor = color
        }

        if (needRefresh) {
            refreshWindow(window)
        }
    }

    fun refreshWindow(window: Window) {
        requestWindowLayout(window)
    }

    fun applyDefaultState() {
        if (!isFragmentVisible(fragment)) {
            return
        }
        val activity = fragment.activity
        val window = activity?.window
        val defaultColor = Color.TRANSPARENT
        val defaultLuminance = ColorUtils.needsDarkStatusBarIcons(defaultColor)

        if (window != null &&
            WindowFlagsHelper.applyStatusBarColor(window, defaultColor, defaultLuminance)
        ) {
            refreshWindow(window)
        }

        fragment.view?.let { decorView ->
            decorView.requestLayout()
            decorView.requestApplyInsets()
        }
    }

    fun applyStatusBarStyle(window: Window, style: String?): Boolean {
        // Any style other than "light", including null, asks for dark icons.
        val useDarkIcons = style != "light"
        return WindowFlagsHelper.applyLightStatusBar(window, useDarkIcons)
    }

    fun applyNavigationBarColor(window: Window, color: Int): Boolean {
        val darkIcons = ColorUtils.needsDarkNavigationBarIcons(color)
        return WindowFlagsHelper.applyLightNavigationBar(window, darkIcons)
    }

    fun requestWindowLayout(window: Window) {
        val decorView = window.decorView
        decorView?.requestLayout()
        decorView?.requestApplyInsets()
    }
}
