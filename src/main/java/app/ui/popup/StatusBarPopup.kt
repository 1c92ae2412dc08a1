/*
 * Shows a transparent, focusable popup window and, while it shows, paints the activity's status
 * bar with the theme's status-bar color. show applies the color, adds a layout listener so the
 * window is resized when the anchor view changes, shows the window and registers it with the
 * navigator as a dialog. Every dismissal runs the window's dismiss listener, which restores the
 * saved color, removes the layout listener and unregisters from the navigator. savedStatusBarColor
 * and statusBarChanged link applyStatusBarColor and restoreStatusBar, so the original color is
 * saved once and put back once.
 */
package app.ui.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

import com.vk.core.extensions.findActivity
import com.vk.core.extensions.isInMultiWindowModeCompat
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.util.Screen
import com.vk.navigation.ActiveState
import com.vk.navigation.NavigatorHolder

import tracking.TrackedComponent

import app.state.AppContextProvider
import app.ui.theme.ThemeProvider
import app.ui.theme.ThemeResolver
import resources.ThemeAttrs

import androidx.core.widget.PopupWindowCompat

import ui.popup.TrackingPopupWindow

class StatusBarPopup(
    val anchorView: View,
    trackedComponent: TrackedComponent? = null
) : ActiveState, ThemeProvider.ThemeChangeListener {
    val context: Context = anchorView.context
    /**
     * The size is computed while adjustForScreen still holds its default false, so the window
     * starts at MATCH_PARENT in both directions. updateSize recomputes it when the popup is shown.
     */
    val popupWindow = TrackingPopupWindow(
        trackedComponent,
        anchorView, computeWidth(), computeHeight(), false
    )
    var gravity = Gravity.TOP
    /**
     * When true, the height becomes the refreshed screen height, but only if an activity is found
     * and it is not in multi-window mode.
     */
    var adjustForScreen = false
    var dismissListener: PopupWindow.OnDismissListener? = null
    var savedStatusBarColor = 0
    /**
     * True only between a recolor and the next restore, which keeps savedStatusBarColor from being
     * overwritten by the popup's own color.
     */
    var statusBarChanged = false

    init {
        popupWindow.animationStyle = -1
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
        PopupWindowCompat.setWindowLayoutType(popupWindow, WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL)
        ThemeResolver.addThemeListener(this)
        // This listener also runs when the window closes itself, for example on an outside touch,
        // so the cleanup lives here and not only in dismiss(). layoutChangeListener is declared
        // below but is only read at dismiss time, after construction has finished.
        popupWindow.setOnDismissListener {
            dismissListener?.onDismiss()
            anchorView.removeOnLayoutChangeListener(layoutChangeListener)
            restoreStatusBar()
            unregisterNavigationListener(context, this)
        }
    }

    val layoutChangeListener = View.OnLayoutChangeListener { view,
                                                             i,
                                                             i2,
                                                             i3,
                                                             i4,
                                                             i5,
                                                             i6,
                                                             i7,
                                                             i8 ->
        onAnchorLayoutChanged(view, i, i2, i3, i4, i5, i6, i7, i8)
    }

    private fun onAnchorLayoutChanged(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        updateSize()
    }

    override fun isActive(): Boolean {
        return super.isActive()
    }

    /**
     * While the popup is showing, the bar is recolored with the new theme. The anchor view is
     * re-themed in every case.
     */
    override fun onThemeChanged() {
        if (popupWindow.isShowing) {
            applyStatusBarColor()
        }
        AppContextProvider.applyTheme(anchorView)
    }

    override fun setActive(active: Boolean) {
        // The argument is ignored, so any active-state call from the navigator dismisses the
        // popup.
        dismiss()
    }

    fun dismiss() {
        // The dismiss listener calls restoreStatusBar again, but by then the flag has been
        // cleared, so the second call does nothing.
        restoreStatusBar()
        popupWindow.dismiss()
    }

    fun computeHeight(): Int {
        if (adjustForScreen) {
            // Falls back to MATCH_PARENT when no activity is found, when the activity is in
            // multi-window mode, or when adjustForScreen is false.
            val activity = context.findActivity()
            if (activity != null && !activity.isInMultiWindowModeCompat()) {
                Screen.updateMetrics(context)
                return Screen.height()
            }
        }
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    // The screen metrics are refreshed, but the width always matches the parent
    fun computeWidth(): Int {
        if (adjustForScreen) {
            val activity = context.findActivity()
            if (activity != null && !activity.isInMultiWindowModeCompat()) {
                Screen.updateMetrics(context)
            }
        }
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    fun isShowing(): Boolean {
        return popupWindow.isShowing
    }

    fun registerNavigationListener(context: Context?, listener: ActiveState) {
        // Skipped when the context is not a NavigatorHolder, and then the navigator never
        // dismisses the popup.
        if (context is NavigatorHolder) {
            (context as NavigatorHolder).navigator.addDialog(listener)
        }
    }

    fun unregisterNavigationListener(context: Context?, listener: ActiveState) {
        if (context is NavigatorHolder) {
            (context as NavigatorHolder).navigator.removeDialog(listener)
        }
    }

    fun restoreStatusBar() {
        if (statusBarChanged) {
            val activity = context.findActivity()
            if (activity != null) {
                val window = activity.window
                if (window != null) {
                    window.statusBarColor = savedStatusBarColor
                }
            }
            // The flag is cleared even when no activity or window is found, so the next apply
            // saves the color afresh.
            statusBarChanged = false
        }
    }

    fun setOnDismissListener(l: PopupWindow.OnDismissListener?) {
        dismissListener = l
    }

    fun applyStatusBarColor() {
        val activity = context.findActivity()
        if (activity != null) {
            val window = activity.window
            if (window != null) {
                // The original color is saved before it is first overwritten, so restoreStatusBar
                // can put it back.
                if (!statusBarChanged) {
                    savedStatusBarColor = window.statusBarColor
                }
                window.statusBarColor = ThemeUtils.resolveColor(
                    context, ThemeAttrs.statusBarColor
                )
                statusBarChanged = true
            }
        }
    }

    fun show(anchor: View?) {
        var anchor = anchor
        // The bar is recolored before the anchor is resolved.
        applyStatusBarColor()
        // A null anchor falls back to the activity's decor view. If there is no activity or no
        // decor view, the method returns without showing the window.
        if (anchor == null) {
            val activity = context.findActivity()
            if (activity != null) {
                anchor = activity.window?.decorView
            }
            if (anchor == null) {
                return
            }
        }
        // The listener goes on the constructor's anchorView, not on the anchor passed in, so
        // resizing follows that view's layout changes.
        anchorView.addOnLayoutChangeListener(layoutChangeListener)
        updateSize()
        // Zero offsets place the window flush against the edge set by gravity, which defaults to
        // TOP.
        popupWindow.showAtLocation(anchor, gravity, 0, 0)
        registerNavigationListener(context, this)
    }

    fun updateSize() {
        // The fields are set first so that a window not yet shown uses them when shown. A window
        // that is already showing needs update() to apply the new size.
        popupWindow.height = computeHeight()
        popupWindow.width = computeWidth()
        if (popupWindow.isShowing) {
            popupWindow.update(computeWidth(), computeHeight())
        }
    }
}
