/*
 * Connects an action menu shown in a bottom sheet to ActionMenuPresenter. Each ActionMenuView
 * setter records its flag locally and passes it to the presenter, and sheet visibility changes
 * also call the presenter. Taps on the two badge actions in ActionMenuAdapter arrive through
 * actionListener with a screen rect, and a popup is opened there via the UI router; the lambda
 * given to that popup reports the action back to the presenter. As the sheet's scroll handler, it
 * uses scrollState to decide whether the sheet or the list takes a drag.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.content.Context
import android.graphics.Rect
import app.superapp.view.AppBrowserContract
import bridges.AnalyticsLogger
import com.vk.core.extensions.getActivity
import com.vk.core.ui.adapter.RecyclerViewState
import com.vk.core.ui.bottomsheet.BaseBottomSheetDialog
import com.vk.core.ui.bottomsheet.BottomSheetDialog
import com.vk.core.ui.bottomsheet.internal.ModalBottomSheetBehavior
import com.vk.superapp.bridges.SuperappUiRouterBridge
import menu.ActionMenuView
import menu.MenuNavigator

internal class ActionMenuController(
    appInfo: AppBrowserContract,
    checkForAppsToShow: Boolean,
    navigator: MenuNavigator,
    enableNotificationsFromSheet: Boolean,
) : ModalBottomSheetBehavior.ScrollHandler, ActionMenuView {

    private val appInfo = appInfo
    /**
     * These flags start from the app info given at construction and are replaced by the setters
     * below; the nullable pair is null when getApp() returns null.
     */
    private var draggable: Boolean = appInfo.isCollapsible()
    private var collapsible: Boolean = appInfo.getApp()?.isFavorite ?: false
    private var fullHeight: Boolean = false
    private var menuEnabled: Boolean? = appInfo.getApp()?.badgesAllowed
    private var menuVisible: Boolean? = appInfo.getApp()?.isRecommended
    private var actionIds: List<String>? = null

    /**
     * The callbacks read presenter when they run, not when this object is built, so declaring
     * presenter further down works.
     */
    private val visibilityListener = object : BaseBottomSheetDialog.VisibilityListener {
        override fun onShown() {
            presenter.onNotificationsAllowed()
        }
        override fun onHidden() {
            presenter.onBadgesDisallowed()
        }
    }

    /**
     * Only the two badge actions open a popup; any other action is dropped here.
     */
    private val actionListener = ActionPositionListener { action, rect ->
        when (action) {
            OtherAction.ALLOW_BADGES,
            OtherAction.DISALLOW_BADGES -> showActionMenu(action, rect)
            else -> {}
        }
    }

    private val presenter = ActionMenuPresenter(
        appInfo,
        navigator,
        checkForAppsToShow,
        enableNotificationsFromSheet,
    )
    /**
     * Must stay below presenter and actionListener, which it receives; if it were declared above
     * them, it would be handed null.
     */
    private val adapter = ActionMenuAdapter(
        presenter,
        actionListener,
    )

    /**
     * While context is null, showActionMenu returns without showing anything.
     */
    private var context: Context? = null
    private var bottomSheet: BottomSheetDialog? = null
    /**
     * Holds the popup most recently returned by showPopup; each new popup replaces it.
     */
    private var pendingAction: SuperappUiRouterBridge.Popup? = null

    private var scrollState: RecyclerViewState = RecyclerViewState.CAN_SCROLL_BOTTOM

    // State 3 is the expanded sheet; there the list keeps the scroll while it can still move that way.
    override fun canHandleScroll(state: Int, value: Float) =
        ((state != 3) || !(scrollState == RecyclerViewState.CAN_SCROLL_TOP && value < 0F || scrollState == RecyclerViewState.CAN_SCROLL_BOTTOM && value >= 0F || scrollState == RecyclerViewState.CAN_SCROLL_BOTH))

    /**
     * Each setter records the flag and forwards it to the presenter under the presenter's own
     * method name.
     */
    override fun setDraggable(isVisible: Boolean) {
        draggable = isVisible
        presenter.setAddedToProfileFlag(isVisible)
    }

    override fun setCollapsible(isVisible: Boolean) {
        collapsible = isVisible
        presenter.setFavorite(isVisible)
    }

    override fun setFullHeight(isFullHeight: Boolean) {
        fullHeight = isFullHeight
        presenter.setNotificationsAllowedFlag(isFullHeight)
    }

    override fun setActionIds(ids: List<String>) {
        actionIds = ids
        presenter.updateFilters(ids)
    }

    /**
     * A null value is kept locally but not forwarded, so the presenter keeps its previous badge
     * setting.
     */
    override fun setMenuEnabled(enabled: Boolean?) {
        menuEnabled = enabled
        if (enabled != null) {
            presenter.setBadgesEnabled(enabled)
        }
    }

    /**
     * As with setMenuEnabled, null is stored but leaves the presenter unchanged.
     */
    override fun setMenuVisible(visible: Boolean?) {
        menuVisible = visible
        if (visible != null) {
            presenter.setRecommended(visible)
        }
    }

    /**
     * Both dismiss and hide do nothing when no sheet is attached.
     */
    override fun dismiss() {
        bottomSheet?.dismiss()
    }

    override fun hide() {
        bottomSheet?.hide()
    }

    private fun showActionMenu(action: OtherAction, rect: Rect) {
        val context = context ?: return
        val activity = context.getActivity() ?: return
        // The lambda reports the chosen action to the presenter; nothing is shown or reported if
        // context or its activity is missing.
        pendingAction = AnalyticsLogger.uiRouter().showPopup(
            activity,
            rect
        ) {
            presenter.onOtherAction(action)
        }
    }

    companion object
}
