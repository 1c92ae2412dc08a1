/*
 * Implements the action-menu navigator for a mini-app browser: each menu action is forwarded to
 * the presenter, the UI router from AnalyticsLogger, the AppBrowser state and dispatcher, or the
 * menu dialog. The view, context and dialog come from provider lambdas on every call, so each
 * action uses whatever instance is current at that moment. Many actions close the menu after
 * acting, through dismiss or hide on the dialog from dialogProvider. The two validation helpers
 * share the suppressed flag and the app-state checks.
 */
package com.vk.superapp.browser.ui.delegate

import access.AccessRequest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.view.View
import app.superapp.view.AppBrowserContract
import app.superapp.view.DestroyAware
import bridges.AnalyticsLogger
import clipboard.ClipboardStrings
import com.vk.core.extensions.resolveColorAttr
import com.vk.core.snackbar.Snackbar
import com.vk.core.snackbar.getSnackbarManager
import com.vk.core.ui.bottomsheet.BottomSheetDialog
import com.vk.di.context.storedContext
import com.vk.di.resolve
import com.vk.superapp.api.dto.personal.BannerType
import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.bridges.dto.VkAlertData
import com.vk.superapp.browser.internal.browser.AppBrowser
import com.vk.superapp.browser.internal.ui.shortcats.ShortcutPendingData
import com.vk.superapp.browser.ui.VkAppBrowserPresenter
import com.vk.superapp.browser.ui.callback.ProgressCallback
import com.vk.superapp.browser.ui.model.PersonalDiscountTransitionFrom
import com.vk.superapp.browser.utils.BrowserActions
import com.vk.superapp.browser_events.di.BrowserEventsComponent
import com.vk.superapp.core.extensions.unwrapContext
import com.vk.superapp.navigation.VkBridgeAnalytics
import common.CommonStrings
import icons.DrawableResources
import app.holder.Injectable
import menu.ActionMenu
import menu.MenuNavigator
import texts.ConfirmationProps
import theme.ThemeAttrs

/**
 * Provider lambdas are called at each use rather than cached, so a recreated view, context or
 * dialog is picked up without rebuilding this delegate; viewProvider may return null.
 */
internal class BrowserDelegate(
    private val browser: VkAppBrowserPresenter,
    private val actionRunner: DestroyAware,
    private val appBrowser: AppBrowser,
    private val callback: ProgressCallback,
    private val appState: AppBrowserContract,
    private val viewProvider: () -> View?,
    private val dialogProvider: () -> ActionMenu,
    private val contextProvider: () -> Context
) : MenuNavigator {

    companion object

    /**
     * Passed as the cancel action of the access request in showAccessDialog.
     */
    private object NoOpAction : () -> Unit {
        override fun invoke() = Unit
    }

    /**
     * Passed as the first callback of showActionMenu in showMenuPopup.
     */
    private object NoOpCallback : () -> Unit {
        override fun invoke() = Unit
    }

    /**
     * Passed as the negative-button action of the shortcut bottom sheet.
     */
    private object NoOpDismissAction : () -> Unit {
        override fun invoke() = Unit
    }

    class ComponentHolder : Injectable

    /**
     * Serves as the key given to storedContext when the events component is resolved.
     */
    private val componentHolder = ComponentHolder()

    /**
     * Resolved on first access and then cached; SYNCHRONIZED makes concurrent first accesses share
     * a single resolve.
     */
    private val eventBus by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        resolve(storedContext(componentHolder), BrowserEventsComponent::class).vkAppEventBus
    }

    /**
     * While true, both validateBeforeOpen and validateAfterOpen skip their checks.
     */
    private var suppressed = false

    private fun validateBeforeOpen() {
        // Applies only when the app state requires a check; it fires when the app is not enabled.
        if (appState.isCheckRequired() && !suppressed && !appState.isEnabled()) {
            AnalyticsLogger.analytics()
            throw NullPointerException()
        }
    }

    private fun validateAfterOpen(appShouldBeDisabled: Boolean) {
        // Mirrors validateBeforeOpen with the opposite test: it fires when the app is enabled.
        if (appState.isCheckRequired() && !suppressed && appState.isEnabled()) {
            AnalyticsLogger.analytics()
            throw NullPointerException()
        }
    }

    private fun showSnackbar() {
        val ctx = contextProvider()

        // The builder receives the unwrapped context, but the icon colour is resolved from the
        // theme of the provided context; the snackbar stays for 4000 ms.
        val snackbar = Snackbar.Builder(ctx.unwrapContext())
            .setText(ConfirmationProps.snackbarMessage)
            .setIconRes(DrawableResources.snackbarIcon)
            .setIconColor(ctx.resolveColorAttr(ThemeAttrs.snackbarIconColor))
            .setDurationMs(4000L)
            .setAction(CommonStrings.snackbarAction) {
                // The snackbar action reopens the action menu.
                showMenuPopup()
            }
            .build()

        getSnackbarManager().display(snackbar)
    }

    private fun resetAndExit(shouldShowContent: Boolean) {
        appState.currentApp().reset()
        browser.onMenuItemSelected()
        AnalyticsLogger.analytics()
        throw NullPointerException()
    }

    private fun ensureAccess() {
        if (appState.isAdded()) {
            AnalyticsLogger.analytics()
            throw NullPointerException()
        }
        AnalyticsLogger.analytics()
        throw NullPointerException()
    }

    override fun ensureCanOpen() {
        validateBeforeOpen()
    }

    override fun showMenuPopup() {
        val view = viewProvider()

        // Width and height fall back to 0 when no view is available; the third callback is where
        // showSnackbar is triggered.
        AnalyticsLogger.uiRouter().showActionMenu(
            appState.currentApp(),
            view?.width ?: 0,
            view?.height ?: 0,
            NoOpCallback,
            { browser.onAppLaunched() },
            { showSnackbar() },
            contextProvider()
        )
    }

    override fun showConfirmDialog() {
        // Title and message resources depend on whether the app is already added; the message is
        // formatted with the current app's title.
        val resPair: Pair<Int, Int> = if (appState.isAdded()) {
            ConfirmationProps.addedTitle to ConfirmationProps.addedMessage
        } else {
            ConfirmationProps.notAddedTitle to ConfirmationProps.notAddedMessage
        }
        val ctx = contextProvider()

        AnalyticsLogger.uiRouter().showAlert(
            VkAlertData.Dialog(
                ctx.getString(resPair.first),
                ctx.getString(resPair.second, appState.currentApp().title),
                VkAlertData.DialogType.CONFIRMATION,
                VkAlertData.Action(
                    ctx.getString(ConfirmationProps.confirmButton),
                    ConfirmationProps.confirmButton
                ),
                VkAlertData.Action(
                    ctx.getString(CommonStrings.cancel)
                ),
            ),
            object : SuperappUiRouterBridge.AlertCallback {
                override fun onAlertButtonClick(button: VkAlertData.Action) {
                    // Only the confirm button continues; the cancel button does nothing here.
                    if (button.payload == ConfirmationProps.confirmButton) {
                        ensureAccess()
                    }
                }
            }
        )
    }

    override fun openDiscountPurchase(bannerType: BannerType) {
        // Tracking happens only when bridge analytics exist; the purchase screen is opened before
        // the menu is dismissed.
        appState.bridgeAnalytics()?.trackPersonalDiscount(VkBridgeAnalytics.PersonalDiscountEvent.OPEN_TAB_MENU_PURCHASE, bannerType)
        browser.openPersonalDiscount(PersonalDiscountTransitionFrom.FROM_MENU)
        dialogProvider().dismiss()
    }

    override fun addToHomeScreen() {
        browser.addShortcut(ShortcutPendingData.ShortcutSource.ACTION_MENU)
    }

    /**
     * Forwards the id and the silent flag unchanged to the presenter.
     */
    override fun sendRecommendation(id: Long, isSilent: Boolean) {
        browser.openApp(id, isSilent)
    }

    override fun showShortcutSheet() {
        val builder = BottomSheetDialog.Builder(contextProvider())
            .setIcon(DrawableResources.sheetIcon, ThemeAttrs.sheetIconColor)
            .setTitle(ConfirmationProps.sheetTitle)
            .setMessage(ConfirmationProps.sheetMessage)
            .setPositiveButton(ConfirmationProps.sheetPositiveButton) {
                // Reopens the current app by its own id, silently and with showConfirmation turned
                // off.
                browser.openApp(appState.appId(), true, showConfirmation = false)
            }
            .setNegativeButton(ConfirmationProps.sheetNegativeButton, NoOpDismissAction)

        // The style is applied to the builder before it is shown.
        builder.applyStyle().show()
    }

    override fun shareApp() {
        if (appState.currentApp().shareUrl() != null) {
            AnalyticsLogger.linkHandler()
            contextProvider()
            throw NullPointerException()
        }
    }

    override fun share() {
        // Opens sharing for the current app id, then dismisses the menu.
        AnalyticsLogger.uiRouter().openShare(appState.appId())
        dialogProvider().dismiss()
    }

    override fun copyToClipboard(url: String) {
        val ctx = contextProvider()

        val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip uses the URL as both its label and its text.
        clipboard.setPrimaryClip(ClipData.newPlainText(url, url))

        AnalyticsLogger.uiRouter().showToast(ctx.getString(ClipboardStrings.copied))
        // This action hides the menu, whereas share and openSupport dismiss it.
        dialogProvider().hide()
    }

    override fun setOrientationUnlocked() {
        // The stored lock flag and the dispatched action are changed together so they stay in
        // agreement; openInBrowser does the reverse pair.
        appBrowser.state.setLocked(false)
        appBrowser.dispatch(BrowserActions.unlock())
    }

    override fun openInBrowser() {
        // Sets locked to true and dispatches the lock action, the mirror of
        // setOrientationUnlocked.
        appBrowser.state.setLocked(true)
        appBrowser.dispatch(BrowserActions.lock())
    }

    override fun openSupport() {
        AnalyticsLogger.uiRouter().openSupportScreen(contextProvider())
        dialogProvider().dismiss()
    }

    override fun openSettings() {
        contextProvider()
        browser.onMenuItemSelected()
        AnalyticsLogger.analytics()
        throw NullPointerException()
    }

    override fun allowAccess() {
        // Marking the permission as allowed and the state sync are deferred to the action runner's
        // destroy callback, while the progress callback and the toast run immediately.
        actionRunner.setDestroyCallback {
            browser.setPermissionAllowed(true)
            AnalyticsLogger.syncState()
        }
        callback.onAccessChanged(true)
        AnalyticsLogger.uiRouter().showToast(contextProvider().getString(ConfirmationProps.allowedToast))
    }

    override fun showAccessDialog() {
        // The request is built for the current app with 0 as its second argument.
        AnalyticsLogger.uiRouter().showAccessRequest(
            contextProvider(),
            AccessRequest(appState.currentApp(), 0),
            { scopes, once ->
                val mgr = appState.application()
                // The granted scopes and the once flag are ignored; access is set on the
                // application only when one exists, and the menu dialog's access state is then
                // updated.
                mgr?.setAccessAllowed(true)
                dialogProvider().updateAccess(true)
            },
            NoOpAction
        )
    }

    override fun reload() {
        browser.reloadApp()
    }

    override fun openLink(url: String) {
        AnalyticsLogger.linkHandler()
        contextProvider()
        Uri.parse(url)
        throw NullPointerException()
    }

    override fun openUrlMenu(url: String) {
        // Shows the default menu for the URL, with the flag passed as true.
        browser.showMenuDefaults(url, true)
    }

    override fun refreshApp() {
        browser.refreshPage()
    }

    override fun closeApp() {
        // closeApp and closeWithoutReset share resetAndExit and differ only in the flag they pass.
        resetAndExit(true)
    }

    override fun closeWithoutReset() {
        resetAndExit(false)
    }

    override fun removeApp() {
        AnalyticsLogger.uiRouter().openRemoveScreen(contextProvider())
        dialogProvider().dismiss()
    }

    override fun validateAfterOpenForced() {
        // Runs the post-open validation with appShouldBeDisabled set to true.
        validateAfterOpen(appShouldBeDisabled = true)
    }
}
