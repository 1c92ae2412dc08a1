/*
 * Hosts a sheet view inside a coordinator layout and a menu view in a separate container, and ties
 * both to the sheet's slide offset. The sheet's position is kept in state and slideOffset. When a
 * SlideBottomSheetBehavior is attached, hide and setBottomSheet drive it. Without one,
 * setStateFallback only records the values. onSlide first plays a one-off menu appearance
 * animation, then makes the menu's alpha follow the offset. The status bar color comes from the
 * same offset curve through dimColor, and menuContainer and coordinator must be initialised before
 * any method that touches them runs.
 */
package com.vk.superapp.browser.ui.slide

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import colors.ColorHelper
import com.vk.core.extensions.ViewExtensions
import com.vk.core.util.Screen
import com.vk.superapp.browser.ui.slide.bottomsheet.SlideBottomSheetBehavior
import kotlin.math.pow
import menu.MenuView
import app.browser.state.StatusNavBarConfig
import systembar.SystemBarController
import ui.view.ViewIds
import viewcompat.WindowInsetsWrapper

class BottomSheetContainerView(context: Context) : LinearLayout(context) {

    /**
     * Holds at most one MenuView, because setMenuView empties it before adding the new one.
     */
    private lateinit var menuContainer: ViewGroup
    /**
     * Holds the current sheet, which setBottomSheet clears before adding a new one.
     */
    private lateinit var coordinator: CoordinatorLayout

    /**
     * Applied to every sheet passed to setBottomSheet, which also turns on clipping to the
     * outline.
     */
    private var outlineProvider: ViewOutlineProvider? = null
    private var menuView: MenuView? = null
    private var bottomSheet: View? = null

    private var statusBarController: SystemBarController? = null

    /**
     * menuReady becomes true only when the appearance animation ends, and menuAnimating stops
     * onSlide from starting that animation twice.
     */
    private var menuReady = false
    private var menuAnimating = false
    /**
     * When false, setupStatusBar sends color 0 with the "light" style, and when true it sends the
     * offset-based dim color.
     */
    private var statusBarLight = false

    private var dimBaseColor = DIM_COLOR

    /**
     * Decides whether sheets get a SlideBottomSheetBehavior, and whether hide drives that behavior
     * or only records state.
     */
    private var behaviorEnabled = false

    // 5 is the hidden state of the bottom sheet behavior.
    private var state = 5
    /**
     * The last recorded offset, replayed by setStatusBarController, the insets listener and
     * setMenuView.
     */
    private var slideOffset = 0f

    /**
     * Null when there is no sheet, when its params are not coordinator params, or when no
     * SlideBottomSheetBehavior is attached.
     */
    private val bottomSheetBehavior
        get() = bottomSheet?.layoutParams?.let { it as? CoordinatorLayout.LayoutParams }
            ?.behavior as? SlideBottomSheetBehavior<View>

    private fun setupBottomSheetLayoutParams(view: View) {
        // The behavior is set up as hideable, with the collapsed state skipped and no callback.
        val lp = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (behaviorEnabled) {
            val behavior = SlideBottomSheetBehavior<View>(view.context)
            behavior.setHideable(true)
            behavior.setSkipCollapsed(true)
            behavior.setCallback(null)
            lp.behavior = behavior
        }
        view.layoutParams = lp
    }

    private fun setupDim(offset: Float) {
        val dim = dimColor(offset)
        setBackgroundColor(dim)
    }

    private fun setupStatusBar(offset: Float) {
        val statusBar = statusBarController ?: return
        // A color of 0 takes the fixed "light" style, and any other color asks styleForColor.
        val color = if (!statusBarLight) 0 else dimColor(offset)
        val style = if (color == 0) "light" else SystemBarController.styleForColor(color)
        val config = StatusNavBarConfig(color, style, null)
        statusBar.applyColors(config, true)
    }

    /** Maps the linear slide offset onto a square-root curve clamped to [0, 1]. */
    fun curveAlpha(offset: Float): Float {
        // For example, 0.25 maps to 0.5 and 0.81 maps to 0.9, while values above 1 clamp to 1. A
        // negative offset gives NaN, which coerceIn passes through.
        val amount = offset.toDouble().pow(0.5).toFloat()
        return amount.coerceIn(0.0f, 1.0f)
    }

    fun dimColor(offset: Float): Int {
        // For example, offset 0.25 gives 255 × 0.5 = 127. A full offset gives 254, not 255, and a
        // NaN curve becomes 0 through toInt.
        val alpha = (255f * curveAlpha(offset)).toInt().coerceIn(
            0,
            254,
        )
        return ColorHelper.withAlpha(dimBaseColor, alpha)
    }

    fun hideAnimated() = hide()

    fun hide() {
        // Without a behavior, hiding only records state 5 and offset 0.
        if (!behaviorEnabled) {
            setStateFallback(bottomSheet ?: coordinator, 5, 0f)
            return
        }
        val bottomSheet = bottomSheet ?: return
        // State is recorded before the behavior is asked, so isHidden reports true even while the
        // request is still waiting for layout.
        state = 5
        // Before its first layout the sheet is hidden on the next layout change, and the listener
        // removes itself so that it runs only once.
        if (ViewIds.isLaidOut(bottomSheet)) {
            bottomSheetBehavior?.setState(5)
        } else {
            bottomSheet.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        bottomSheetBehavior?.setState(5)
                    }
                },
            )
        }
    }

    /**
     * Reads only the recorded state, not the behavior's own state.
     */
    fun isHidden(): Boolean =
        if (!behaviorEnabled) {
            state == 5
        } else {
            state == 5
        }

    fun isBottomSheetEnabled() = behaviorEnabled

    fun isVisible(): Boolean = !isHidden()

    fun updateInsetsListener() {
        // The listener compares the top inset before and after this view applies the insets, and
        // an unchanged value means the top was not consumed, so the status bar is treated as
        // light.
        if (ViewIds.getFitsSystemWindows(this)) {
            statusBarLight = false
            ViewIds.setOnApplyWindowInsetsListener(this) { v, insets ->
                val upperInset = insets.getSystemWindowInsetTop()
                val box = v.onApplyWindowInsets(insets.toWindowInsets())
                val statusLight = box.systemWindowInsetTop == upperInset

                // The status bar is recolored only when the flag actually changes.
                if (statusBarLight != statusLight) {
                    statusBarLight = statusLight
                    setupStatusBar(slideOffset)
                }

                WindowInsetsWrapper.wrap(box)
            }

            systemUiVisibility = SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            // When not fitting system windows, the status bar is always treated as light and the
            // insets listener is removed.
            statusBarLight = true
            ViewIds.setOnApplyWindowInsetsListener(this, null)
        }
    }

    fun onSlide(newState: Int, offset: Float) {
        val view = menuView ?: return
        // For example, offset 0.85 with the menu not ready starts the animation, and from then on
        // the alpha follows curveAlpha.
        if (menuReady) {
            view.setAppearanceAlpha(curveAlpha(offset))
        } else if (!menuAnimating && (newState == 3 || offset > .8f)) {
            menuAnimating = true
            ViewExtensions.setVisible(view)
            view.animateAppearance {
                menuAnimating = false
                menuReady = true
            }
        }
    }

    /**
     * Records state and offset without touching any view.
     */
    fun setStateFallback(view: View, state: Int, offset: Float) {
        slideOffset = offset
        this.state = state
    }

    fun setDraggable(draggable: Boolean) {
        // Does nothing when no behavior is attached.
        val behavior = bottomSheetBehavior ?: return
        behavior.setDraggable(draggable)
    }

    fun setMenuView(view: MenuView) {
        // The old menu is reset before being replaced, and both flags are cleared so that the
        // replayed onSlide decides afresh whether to animate.
        menuView?.reset()
        menuView = view

        menuContainer.removeAllViews()
        menuContainer.addView(view)

        view.prepare()
        ViewExtensions.setRoundValues(view)

        menuAnimating = false
        menuReady = false

        onSlide(state, slideOffset)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = true

    fun setStatusBarController(controller: SystemBarController?) {
        statusBarController = controller
        setupStatusBar(slideOffset)
    }

    /**
     * Rebuilds the insets handling each time the flag is set.
     */
    override fun setFitsSystemWindows(b: Boolean) {
        super.setFitsSystemWindows(b)
        updateInsetsListener()
    }

    fun setBottomSheet(view: View) {
        coordinator.removeAllViews()
        // Params, and with them any behavior, are set before addView, so the coordinator sees the
        // behavior when the view is added.
        setupBottomSheetLayoutParams(view)
        view.outlineProvider = outlineProvider
        view.clipToOutline = true
        coordinator.addView(view)
        this.bottomSheet = view

        // The stored state is replayed onto the new sheet's behavior, or recorded through the
        // fallback.
        val behavior = bottomSheetBehavior
        if (behavior != null) {
            behavior.setState(state)
        } else {
            setStateFallback(view, state, slideOffset)
        }
    }

    companion object {
        /**
         * The default base color, whose alpha dimColor replaces.
         */
        private val DIM_COLOR = Color.parseColor("#AA000000")
        private val DEFAULT_RADIUS = Screen.dpFloat(16)
    }
}
