/*
 * Shows a mini app's action menu in a modal bottom sheet and passes setting changes on to an
 * ActionMenuPresenter. openApp must run first: it stores the context, builds and shows the sheet,
 * then attaches SheetCallbacks, so item lists flow from the presenter through SheetCallbacks into
 * ActionAdapter. Showing the sheet starts loadApps, and hiding it logs the close; dismissal
 * disposes the presenter, empties the adapter and closes any open hint popups. Each setter keeps
 * its value locally and forwards it to a presenter update, while canSlide and heightCallback
 * control dragging and resting height.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.view.View
import app.connect.SuperappBridgeRegistry
import com.vk.core.extensions.findActivity
import com.vk.core.extensions.resolveColor
import com.vk.core.ui.adapter.RecyclerViewState
import com.vk.core.ui.bottomsheet.BaseBottomSheetDialog
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.bottomsheet.ModalBottomSheetDialog
import com.vk.core.ui.bottomsheet.internal.ModalBottomSheetBehavior
import com.vk.core.ui.bottomsheet.internal.SheetOffsetCalculator
import com.vk.core.util.Screen
import com.vk.superapp.bridges.SuperappUiRouterBridge
import androidx.core.view.WindowInsetsCompat
import miniapp.MiniAppSheetCallbacks
import res.AttrRes
import superapp.AppLaunchListener
import superapp.AppSettingsView
import app.miniapp.view.MiniAppScreen.MiniAppData

internal class BrowserActionMenu(
    private val browserContext: MiniAppData,
    appLaunchListener: AppLaunchListener,
    showHints: Boolean
) : AppSettingsView,
    ModalBottomSheetBehavior.SlideInterceptor {

    /**
     * Ties presenter work to visibility: apps are loaded only once the sheet is on screen, and the
     * close is logged when it hides.
     */
    private val sheetListener = object : BaseBottomSheetDialog.VisibilityListener {
        override fun onShown() {
            actionPresenter.loadApps()
        }

        override fun onHidden() {
            actionPresenter.logActionMenuClose()
        }
    }

    /**
     * Null until openApp builds the sheet and again after dismissal; while it is null, dismiss()
     * does nothing.
     */
    private var sheet: ModalBottomSheet? = null

    // Dims

    private val isWideScreen: Boolean
        get() = context?.let { Screen.isWideScreen(it) } ?: false

    // Dynamic

    var isMuted: Boolean = false
    var categories: List<String>? = null

    /**
     * Set by openApp; while it is null, isWideScreen is false, no hint can open and heightCallback
     * skips the status bar floor.
     */
    private var context: Context? = null

    private var isInteractive = browserContext.isVisible
    private var isBadgesAllowed = browserContext.currentApplication?.isBadgesAllowed ?: false
    private var isFeatured = browserContext.currentApplication?.isFeatured
    var isRecommended = browserContext.currentApplication?.isRecommended
        private set
    private var isNotificationsAllowed = browserContext.currentApplication?.isNotificationsAllowed
    /**
     * True when there is no current application or it is not installed. The profile hint opens
     * only while this is false and then sets it to true, so that hint appears at most once; the
     * recommendation hint instead needs it to be true.
     */
    private var isDismissing = !(browserContext.currentApplication?.isInstalled ?: false)
    /**
     * Updated by the sheet's scroll listener and read by canSlide.
     */
    private var scrollState: RecyclerViewState = RecyclerViewState.CAN_SCROLL_BOTTOM

    /**
     * Hint popups opened from menu items; each is dismissed before it is replaced, and all three
     * are dismissed when the sheet goes away.
     */
    private var primarySheet: SuperappUiRouterBridge.Dismissible? = null
    private var secondarySheet: SuperappUiRouterBridge.Dismissible? = null
    private var hintSheet: SuperappUiRouterBridge.Dismissible? = null

    override fun openApp(context: Context, title: String, appId: Int?) {
        this.context = context

        createSheet(context, title)
        // Presenter callbacks are attached only after the sheet exists, which onEmpty relies on
        // when it refreshes the dialog.
        actionPresenter.setListener(SheetCallbacks())
    }

    private fun createSheet(context: Context, title: String): ModalBottomSheet {
        SuperappBridgeRegistry.config()
        SuperappBridgeRegistry.config()
        SuperappBridgeRegistry.config()
        sheet = ModalBottomSheet.Builder(context, sheetListener)
            .setBackgroundColor(context.resolveColor(AttrRes.sheetBackground))
            .setOnDismissListener(::onSheetDismissed)
            .setShowToolbar(false)
            .setFullWidth(true)
            .setDimBackground(false)
            .setTopPadding(0)
            .setLandscapeMode(isWideScreen)
            .setOnSheetCreatedListener(appCallbacks)
            .setBottomPadding(0)
            .setOnScrollStateChangeListener {
                scrollState = it
            }
            .setOffsetCalculator(heightCallback)
            .setOnApplyWindowInsetsListener(::onInsetsApplied)
            .apply {
                // Games open fully expanded, and on devices that are not tablets they also go
                // fullscreen.
                if (browserContext.currentApplication.isGame) {
                    expandFully()

                    if (!Screen.isTablet(context)) {
                        setFullscreen()
                    }
                }
            }
            .setAdapter(actionAdapter, true)
            .show(title)

        // sheet was assigned by the builder chain just above.
        return sheet!!
    }

    /**
     * Runs on every dismissal, including those from dismiss() and SheetCallbacks.onAddToProfile.
     * It stops the presenter, clears the list, forgets the sheet and closes any hint popups still
     * open.
     */
    private fun onSheetDismissed(dialog: DialogInterface) {
        actionPresenter.dispose()
        actionAdapter.setItems(listOf())

        sheet = null
        primarySheet?.dismiss()
        hintSheet?.dismiss()
        secondarySheet?.dismiss()
    }

    /**
     * Games on wide screens get WindowInsetsCompat.b instead of the window's insets. Every other case passes the
     * insets through unchanged.
     */
    private fun onInsetsApplied(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return if (browserContext.currentApplication.isGame && isWideScreen) WindowInsetsCompat.CONSUMED else insets
    }

    /**
     * Keeps the flag in isInteractive and forwards it to updateAddedToProfile.
     */
    override fun setAllowBackgroundAppLaunch(allow: Boolean) {
        isInteractive = allow
        actionPresenter.updateAddedToProfile(allow)
    }

    /**
     * Stores the value as isNotificationsAllowed; a null value is kept locally but never reaches
     * the presenter.
     */
    override fun setFullscreenMode(fullscreen: Boolean?) {
        isNotificationsAllowed = fullscreen

        if (fullscreen != null) {
            actionPresenter.updateNotifications(fullscreen)
        }
    }

    override fun setAutoLaunchEnabled(enabled: Boolean) {
        isBadgesAllowed = enabled
        actionPresenter.updateBadges(enabled)
    }

    /**
     * Stores the value as isFeatured; only non-null values reach updateFave.
     */
    override fun setLastLaunchSuccess(success: Boolean?) {
        isFeatured = success

        if (success != null) {
            actionPresenter.updateFave(success)
        }
    }

    /**
     * Mirrors the flag into isMuted and passes it to updateFavorite.
     */
    override fun setShowNewAppsBadge(show: Boolean) {
        isMuted = show
        actionPresenter.updateFavorite(show)
    }

    /**
     * Null is stored but not forwarded; a stored false also enables the recommendation hint in
     * horizontalActionListener.
     */
    override fun setShowCloseButton(show: Boolean?) {
        isRecommended = show

        if (show != null) {
            actionPresenter.updateRecommendations(show)
        }
    }

    /**
     * Keeps the list in categories and passes it, null included, to setSections.
     */
    override fun setPinnedAppIds(ids: List<String>?) {
        categories = ids
        actionPresenter.setSections(ids)
    }

    override fun dismiss() {
        sheet?.dismiss()
    }

    /**
     * Returns false, which blocks the drag, only when the sheet is expanded (slideOffset 3) and
     * the list can still scroll in the gesture's direction or in both directions. Example:
     * expanded with CAN_SCROLL_TOP and velocity -2 gives false, and the same state with velocity 5
     * gives true. Any slideOffset other than 3 gives true.
     */
    override fun canSlide(slideOffset: Int, velocity: Float): Boolean {
        val isExpanded = slideOffset == 3

        return !(when {
            scrollState == RecyclerViewState.CAN_SCROLL_TOP && velocity < 0 -> true
            scrollState == RecyclerViewState.CAN_SCROLL_BOTTOM && velocity >= 0 -> true
            scrollState == RecyclerViewState.CAN_SCROLL_BOTH -> true
            else -> false
        } && isExpanded)
    }

    private val heightCallback = object : SheetOffsetCalculator {
        val minHeight = Screen.dp(254)

        override fun calculateTopOffset(
            sheetHeight: Int,
            windowHeight: Int,
            keyboardHeight: Int
        ): Int {
            // The gap left above the sheet is at least minHeight. Example: windowHeight 2000,
            // sheetHeight 1900 and minHeight 500 give a gap of 100, which is raised to 500, so
            // actualHeight is 1500. With sheetHeight 1200, the gap stays 800 and actualHeight is
            // 1200.
            val sheetHeightWithoutKeyboard = (windowHeight - sheetHeight)
                .coerceAtLeast(minimumValue = minHeight)

            val actualHeight = windowHeight - sheetHeightWithoutKeyboard
            // Before openApp there is no context to measure the status bar with, so the raw value
            // is returned.
            val context = context ?: return actualHeight

            if (browserContext.currentApplication?.isGame == true) {
                return actualHeight
            }

            // Non-game apps never get a value below the status bar height; for example,
            // actualHeight 10 with a status bar of 24 returns 24.
            val internalHorizontalPadding = Screen.statusBarHeight(context)
            return if (actualHeight < internalHorizontalPadding) {
                internalHorizontalPadding
            } else {
                actualHeight
            }
        }

        override fun calculateHalfExpandedOffset(state: Int, windowHeight: Int, keyboardHeight: Int): Int {
            // Half the window plus 16 dp; for example, a window of 2000 gives 1000 +
            // Screen.dp(16).
            return (windowHeight * 0.5f).toInt() + Screen.dp(16)
        }
    }

    /**
     * Badge and profile actions open a hint anchored at the item's bounds, and the click reaches
     * the presenter only from that hint's callback. Every other action is ignored here.
     */
    private val otherActionListener = object : OtherActionListener {
        override fun onActionClick(action: OtherAction, bounds: Rect) {
            when (action) {
                OtherAction.ALLOW_BADGES, OtherAction.DISALLOW_BADGES -> showBadgeAction(action, bounds)
                OtherAction.ADD_TO_PROFILE, OtherAction.REMOVE_FROM_PROFILE -> showProfileAction(action, bounds)
                else -> { }
            }
        }
    }

    private val appCallbacks = object : MiniAppSheetCallbacks {
        override fun onSheetCreated(sheet: ModalBottomSheet) {
            // Registers this menu as the slide interceptor, so canSlide decides whether the
            // created sheet may be dragged.
            sheet.setSlideInterceptor(this@BrowserActionMenu)

            if (false || false) {
                actionPresenter.notifyListener()
            }
        }
    }

    /**
     * Needs a context that resolves to an activity, and replaces any previous profile hint.
     */
    private fun showProfileAction(action: OtherAction, bounds: Rect) {
        val activity = context?.findActivity()

        if (activity != null && !isDismissing) {
            isDismissing = true

            primarySheet?.dismiss()
            primarySheet = SuperappBridgeRegistry.ui().showProfileHint(activity, bounds) {
                actionPresenter.onOtherActionClick(action)
            }
        }
    }

    private fun showBadgeAction(action: OtherAction, bounds: Rect) {
        val activity = context?.findActivity()

        if (activity != null) {
            secondarySheet?.dismiss()
            secondarySheet = SuperappBridgeRegistry.ui().showBadgesHint(activity, bounds) {
                actionPresenter.onOtherActionClick(action)
            }
        }
    }

    /**
     * Runs whenever a horizontal action's bounds change. It closes the previous hint and shows a
     * recommendation hint only for the add or remove recommendation actions, while isDismissing is
     * true and isRecommended is exactly false; otherwise hintSheet becomes null.
     */
    private val horizontalActionListener = object : ActionBoundsListener {
        override fun onBoundsChanged(action: HorizontalAction, bounds: Rect) {
            val activity = context?.findActivity()

            if (activity != null) {
                hintSheet?.dismiss()
                hintSheet = if (isDismissing && isRecommended == false
                    && (action == HorizontalAction.ADD_TO_RECOMMENDATION || action == HorizontalAction.REMOVE_FROM_RECOMMENDATION)
                ) {
                    SuperappBridgeRegistry.ui().showRecommendationHint(activity, bounds, true) {
                        actionPresenter.onHorizontalActionClick(action)
                    }
                } else null
            }
        }
    }

    /**
     * Declared after the listener objects because Kotlin initializes properties in declaration
     * order, so the listeners already exist when the adapter is built from them.
     */
    private val actionPresenter = ActionMenuPresenter(browserContext, appLaunchListener, showHints)
    private val actionAdapter =
        ActionAdapter(actionPresenter, otherActionListener, horizontalActionListener)

    /**
     * Receives presenter output once openApp attaches it. New item lists replace the adapter
     * contents, adding to profile closes the menu, and an empty result refreshes the dialog if it
     * is a ModalBottomSheetDialog.
     */
    private inner class SheetCallbacks : ActionMenuListener {
        override fun onItemsChanged(actions: List<ActionMenuItem>) {
            actionAdapter.setItems(actions)
        }

        override fun onAddToProfile() {
            this@BrowserActionMenu.dismiss()
        }

        override fun onEmpty() {
            (sheet?.dialog as? ModalBottomSheetDialog)?.refresh()
        }
    }

    companion object
}
