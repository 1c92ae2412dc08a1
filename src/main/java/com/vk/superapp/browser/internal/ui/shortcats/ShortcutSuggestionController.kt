/*
 * Fetches a server suggestion for the open web app and acts on it once. The action can be a
 * recommend dialog, an add-to-home-screen dialog, a snackbar, enabling notifications, a message or
 * joining a community. onAppStarted and onClose fetch through ensureRequest, and a result that
 * arrives while paused is deferred by pendingStart until onResume. checkSuggestionExpiry shows a
 * close-time suggestion once the session timer passes the minimum. Adding a shortcut goes from the
 * dialog to addToHomeScreen to createShortcut, and the next onResume checks the launcher for that
 * id and answers the bridge event.
 */
package com.vk.superapp.browser.internal.ui.shortcats

import android.app.Activity
import android.widget.TextView
import bridges.AnalyticsLogger
import com.vk.core.snackbar.Snackbar
import com.vk.core.util.HomeLauncherChecker
import com.vk.core.util.Screen
import com.vk.superapp.api.dto.app.AppLifecycleEvent
import com.vk.superapp.api.internal.requests.app.AddActionSuggestion
import com.vk.superapp.browser.internal.browser.AppBrowser
import com.vk.superapp.browser.utils.SessionTimer
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.core.utils.AsyncRunner
import com.vk.superapp.core.utils.ErrorReporter
import com.vk.superapp.js.bridge.events.AddToHomeScreen
import com.vk.superapp.js.bridge.events.EventNames
import com.vk.superapp.js.bridge.events.RecommendAction
import dialogs.ModalDialog
import errors.BridgeErrors
import app.superapp.view.AppBrowserContract
import resources.R
import suggestions.ActionSuggestionResponse
import java.util.UUID
import java.util.concurrent.TimeUnit

internal class ShortcutSuggestionController(
    private val host: ShortcutHost,
    private val bridge: AppBrowserContract,
    private val browser: AppBrowser,
) {
    /**
     * A null activity makes most actions below exit early or report failure.
     */
    interface ShortcutHost {
        val activity: Activity?

        fun getAnalyticsObserver(): oe0.b_2
    }

    // State
    private var suggestion: AddActionSuggestion? = null
    /**
     * Holds the id and source of the last requested shortcut. addToHomeScreen sets it, and
     * handleSuggestionAction reads and clears it on resume.
     */
    private var pendingData: ShortcutPendingData? = null
    /**
     * onPause pauses it and onResume resumes it. checkSuggestionExpiry compares its elapsedTime
     * with minSessionTime.
     */
    private val timer = SessionTimer()
    /**
     * Non-null while a suggestion request is running, so checkRequestSource starts at most one. It
     * is cleared on both success and error.
     */
    private var requestState: oe0.c_2? = null
    private var isResumed = false
    private var snackbar: Snackbar? = null
    /**
     * Set when a suggestion arrives while paused, so that onResume can run the start-time handling
     * later.
     */
    private var pendingStart: Boolean = false
    /**
     * Once true, handleLifecycleEvent shows nothing more. Nothing in this class resets it.
     */
    private var actionHandled = false

    companion object {
        private val SNACKBAR_DURATION_MS = TimeUnit.SECONDS.toMillis(10)
    }

    // <editor-fold desc="Lifecycle events" default="hidden">

    fun onPause() {
        isResumed = false
        timer.pause()
        snackbar?.dismiss()
    }

    /**
     * Fetches on start only when the app is not installed or is new.
     */
    fun onAppStarted() {
        AsyncRunner.post {
            if (isAppUnavailable()) {
                ensureRequest()
            }
        }
    }

    /**
     * On close the fetch happens whatever the install state. ensureRequest skips it if a
     * suggestion is already held.
     */
    fun onClose() {
        AsyncRunner.post {
            ensureRequest()
        }
    }

    fun cancelTimer() {
        timer.stop()
    }

    /**
     * doAfter runs at once when there is no suggestion, when a home-screen suggestion cannot pin
     * or when the session is too short. For example, with minSessionTime 30, an elapsed 45 shows
     * the suggestion and an elapsed 20 only runs doAfter.
     */
    fun checkSuggestionExpiry(doAfter: (() -> Unit)?) {
        val currentSuggestion = suggestion
        // && binds tighter than ||, so this means no suggestion, or an ADD_TO_MAIN_SCREEN
        // suggestion that cannot pin.
        if (currentSuggestion == null || currentSuggestion.action == AddActionSuggestion.Action.ADD_TO_MAIN_SCREEN && !canPinShortcut()) {
            doAfter?.invoke()
            return
        }

        val now = timer.elapsedTime()
        if (currentSuggestion.showOnClose && currentSuggestion.minSessionTime <= now) {
            handleLifecycleEvent(AppLifecycleEvent.ON_CLOSE, doAfter)
        } else {
            doAfter?.invoke()
        }
    }

    /**
     * First runs any start-time suggestion deferred while paused. Then, on every resume, it
     * reports shortcut or recommendation results through handleSuggestionAction.
     */
    fun onResume() {
        isResumed = true
        timer.resume()

        if (pendingStart) {
            // Cleared before handling, so a later resume does not repeat it.
            pendingStart = false
            val currentSuggestion = suggestion
            if (currentSuggestion != null && currentSuggestion.showOnStart && isActionAllowed()) {
                handleLifecycleEvent(AppLifecycleEvent.ON_START)
            }
        }

        handleSuggestionAction()
    }

    // </editor-fold>

    fun isRecommended() = (suggestion?.action == AddActionSuggestion.Action.RECOMMEND ||
            suggestion?.action == AddActionSuggestion.Action.RECOMMENDATION_FROM_NOTIFICATION) &&
            bridge.app?.isRecommended == true &&
            bridge.app?.isRecommended != null

    /**
     * False when the app is unknown. True when it is not installed or is new.
     */
    private fun isAppUnavailable() = bridge.app?.let { !it.isInstalled || it.isNew } == true

    // <editor-fold desc="Shortcuts/Communities" default="hidden">

    /**
     * Checks if the suggestion action has been handled.
     * @return true if the action has been handled or if there is no current suggestion.
     */
    private fun isSuppressed() =
        actionHandled || suggestion == null

    /**
     * Decides whether a start-time suggestion may show. Recommend, notification recommendation,
     * discount and community are always allowed. Home screen needs a working, not yet existing
     * pin, and auto permission needs notifications still off. NONE and any other action are
     * refused.
     */
    private fun isActionAllowed(): Boolean {
        return when (suggestion?.action) {
            AddActionSuggestion.Action.RECOMMEND,
            AddActionSuggestion.Action.RECOMMENDATION_FROM_NOTIFICATION,
            AddActionSuggestion.Action.PERSONAL_DISCOUNT,
            AddActionSuggestion.Action.ADD_TO_COMMUNITY -> true
            AddActionSuggestion.Action.ADD_TO_MAIN_SCREEN -> canPinShortcut()
            AddActionSuggestion.Action.NOTIFICATIONS_AUTO_PERMISSION -> !bridge.isNotificationsAllowed()
            else -> false
        }
    }

    /**
     * No extra is passed, so any pinned shortcut for this app already counts and blocks pinning.
     */
    private fun canPinShortcut(): Boolean {
        val activity = host.activity ?: return false
        return HomeLauncherChecker.isPinShortcutSupported(activity) &&
                !ShortcutHelper.hasPinnedShortcut(activity, bridge.appId)
    }

    /**
     * Skips the fetch while any suggestion is held, including the placeholder set by
     * addToHomeScreen.
     */
    private fun ensureRequest() {
        if (suggestion != null) return
        checkRequestSource()
    }

    private fun getRecommendationObservable(): ne0.s_2<ActionSuggestionResponse> =
        AnalyticsLogger.api().getActionSuggestion(bridge.appId)

    /**
     * Shows the add-to-home-screen dialog for a bridge call, skipping the suggestion checks. The
     * BRIDGE source keeps onShortcutRequested from firing on confirm.
     */
    fun onBridgeRequest() {
        AsyncRunner.post {
            host.activity?.let {
                addShortcut(it, ShortcutPendingData.ShortcutSource.BRIDGE)
            }
        }
    }

    // </editor-fold>


    // <editor-fold desc="Actions" default="hidden">

    private fun handleLifecycleEvent(
        event: AppLifecycleEvent,
        doAfter: (() -> Unit)? = null,
    ) {
        val activity = host.activity
        // doAfter is invoked only on an early exit.
        if (activity == null || isSuppressed() || isRecommended()) {
            doAfter?.invoke()
            return
        }

        when (suggestion?.action) {
            AddActionSuggestion.Action.RECOMMEND -> showRecommendDialog(activity)
            AddActionSuggestion.Action.ADD_TO_MAIN_SCREEN -> addShortcut(
                activity,
                ShortcutPendingData.ShortcutSource.REQUEST
            )

            AddActionSuggestion.Action.RECOMMENDATION_FROM_NOTIFICATION -> showSnackbar(activity)
            AddActionSuggestion.Action.NOTIFICATIONS_AUTO_PERMISSION -> showRecommendInline()
            AddActionSuggestion.Action.PERSONAL_DISCOUNT -> showTextMessage()
            AddActionSuggestion.Action.ADD_TO_COMMUNITY -> verifyNotPending()
            // NONE counts as not shown: doAfter runs and actionHandled stays false. Actions not
            // listed fall through and are still marked handled.
            AddActionSuggestion.Action.NONE -> {
                doAfter?.invoke()
                return
            }
            else -> {}
        }
        // Marks the suggestion handled so later start or close events show nothing, then reports
        // the shown event with its lifecycle event. Reporting errors are only logged.
        actionHandled = true
        host.getAnalyticsObserver()
            .e(
                AnalyticsLogger.api()
                    .sendActionSuggestionShown(bridge.appId, event)
                    .H({}, ErrorReporter::logError)
            )
    }

    /**
     * Marks notifications allowed on the app model and shows the matching view, passing whether
     * the app is a game.
     */
    private fun showRecommendInline() {
        bridge.requireApp().setNotificationsAllowed(true)
        bridge.getView().showNotificationsAllowed(bridge.isGame())
    }

    /**
     * Shows the suggestion's message if there is one, and does nothing otherwise.
     */
    private fun showTextMessage() {
        suggestion?.message?.let {
            it.let { message ->
                bridge.getView().showMessage(message)
            }
        }
    }

    /**
     * The snackbar is kept so that onPause can dismiss it. Without a message, no snackbar is
     * built.
     */
    private fun showSnackbar(activity: Activity) {
        suggestion?.message?.let {
            snackbar = Snackbar.Builder(activity)
                .setCustomView(
                    activity.layoutInflater
                        .inflate(R.layout.suggestion_snackbar, null)
                        ?.also { view -> view.findViewById<TextView>(R.id.suggestion_text).text = it }
                )
                .setDuration(SNACKBAR_DURATION_MS)
                .setMargin(Screen.dp(8))
                .build()
                .show(activity.window)
        }
    }

    /**
     * Cancel is routed to onError, and both that and onConfirm record
     * RECOMMENDATION_MODAL_RECOMMEND for this app.
     */
    private fun showRecommendDialog(activity: Activity) {
        val dialogModel = SuperappUiRouterBridge.Dialog.Confirmation(
            activity.getString(R.string.recommend_app_message),
            activity.getString(R.string.recommend_app_confirm)
        )
        AnalyticsLogger.uiRouter().showDialog(
            dialogModel,
            object : ModalDialog.Callback {
                override fun onConfirm() {
                    AnalyticsLogger.analytics().trackDialogAction(
                        bridge.appId,
                        SuperappAnalyticsBridge.DialogActionClick.RECOMMENDATION_MODAL_RECOMMEND
                    )
                }

                override fun onCancel() = onError()
                override fun onError() {
                    AnalyticsLogger.analytics().trackDialogAction(
                        bridge.appId,
                        SuperappAnalyticsBridge.DialogActionClick.RECOMMENDATION_MODAL_RECOMMEND
                    )
                }
            })
    }

    /**
     * Picks game or app wording and shows the confirmation dialog. The user's answer comes back
     * through ShortcutDialogCallback.
     */
    private fun addShortcut(
        activity: Activity,
        source: ShortcutPendingData.ShortcutSource,
    ) {
        val message = if (bridge.isGame()) {
            activity.getString(R.string.add_game_to_home_screen_message, bridge.app?.title)
        } else {
            activity.getString(R.string.add_app_to_home_screen_message, bridge.app?.title)
        }
        val confirmText = if (bridge.isGame()) {
            activity.getString(R.string.add_game_to_home_screen_confirm)
        } else {
            activity.getString(R.string.add_app_to_home_screen_confirm)
        }
        // A missing app, icon or image gives an empty url.
        val iconUrl = bridge.app?.icon?.getImageByWidth(Screen.dp(72))?.url.orEmpty()
        val dialogModel = SuperappUiRouterBridge.Dialog.IconConfirmation(
            iconUrl,
            message,
            confirmText
        )
        AnalyticsLogger.uiRouter().showDialog(dialogModel, ShortcutDialogCallback(source, this))
    }

    /**
     * Keeps the source so that confirm can tell a suggestion request from a bridge request. Cancel
     * and error both answer the AddToHomeScreen event with an error.
     */
    private class ShortcutDialogCallback(
        private val source: ShortcutPendingData.ShortcutSource,
        private val owner: ShortcutSuggestionController,
    ) : ModalDialog.Callback {
        override fun onConfirm() {
            // Only suggestion-driven requests notify the listener before the shortcut is created.
            if (source == ShortcutPendingData.ShortcutSource.REQUEST) {
                owner.bridge.shortcutListener?.onShortcutRequested()
            }
            owner.addToHomeScreen(source)
        }

        override fun onCancel() {
            owner.browser.sendError(
                EventNames.AddToHomeScreen,
                AddToHomeScreen.Error(
                    errorData = BridgeErrors.createError(
                        EventNames.AddToHomeScreen, owner.browser
                    )
                )
            )
        }

        override fun onError() {
            owner.browser.sendError(
                EventNames.AddToHomeScreen,
                AddToHomeScreen.Error(errorData = BridgeErrors.createError(EventNames.AddToHomeScreen, owner.browser))
            )
        }
    }

    /**
     * Loads the shortcut props with an icon sized to the launcher maximum. On success it stores a
     * placeholder suggestion and fresh pending data, then creates the shortcut with the pending id
     * as its extra. Failures are only logged.
     */
    private fun addToHomeScreen(source: ShortcutPendingData.ShortcutSource) {
        val activity = host.activity ?: return
        val application = bridge.requireApp()

        host.getAnalyticsObserver()
            .e(
                ne0.s_2.g {
                    val iconUrl = application.icon.getImageByWidth(ShortcutHelper.getIconSize(activity)).url
                    AnalyticsLogger.imageLoader().loadShortcutProps(application, iconUrl)
                }
                    .J(ze0.a_2.c())
                    .z(me0.b_2.e())
                    .H(
                        {
                            // The placeholder sends the next resume into the home-screen branch of
                            // handleSuggestionAction and keeps ensureRequest from fetching again.
                            suggestion = AddActionSuggestion(
                                false,
                                false,
                                0L,
                                AddActionSuggestion.Action.ADD_TO_MAIN_SCREEN,
                                ""
                            )
                            // A random UUID as the extra lets the resume check find this exact
                            // shortcut. UUIDs use hyphens, so the underscore split keeps the whole
                            // UUID at index 3.
                            pendingData = ShortcutPendingData(
                                UUID.randomUUID().toString(),
                                source
                            )
                            ShortcutHelper.createShortcut(
                                activity,
                                it,
                                pendingData?.id
                            )
                        },
                        ErrorReporter::logError
                    )
            )
    }

    /**
     * On failure only requestState is cleared, so a later start or close can try again.
     */
    private fun checkRequestSource() {
        if (requestState != null) return
        requestState = getRecommendationObservable()
            .H(
                { response ->
                    requestState = null
                    suggestion = response.suggestion
                    // Defer the start suggestion until the screen is resumed
                    if (!isResumed) {
                        pendingStart = true
                    } else if (suggestion?.showOnStart == true && isActionAllowed()) {
                        handleLifecycleEvent(AppLifecycleEvent.ON_START)
                    }
                }
            ) { requestState = null }
    }

    /**
     * For ADD_TO_COMMUNITY, joins the suggested community. Without a community id nothing happens,
     * and join errors are only logged.
     */
    private fun verifyNotPending() {
        val communityId = suggestion?.communityId ?: return
        host.getAnalyticsObserver()
            .e(
                AnalyticsLogger.api()
                    .joinCommunity(communityId)
                    .H({}, ErrorReporter::logError)
            )
    }

    /**
     * Runs on every resume. For RECOMMEND it answers the Recommend event with the app's current
     * recommended flag. For ADD_TO_MAIN_SCREEN with pending data, it reports whether the shortcut
     * with that id is now pinned.
     */
    private fun handleSuggestionAction() {
        when (suggestion?.action) {
            AddActionSuggestion.Action.RECOMMEND -> {
                browser.sendResponse(
                    EventNames.Recommend,
                    RecommendAction.Response(
                        data = RecommendAction.Response.Data(
                            isRecommended = bridge.requireApp().isRecommended == true
                        )
                    )
                )
            }

            AddActionSuggestion.Action.ADD_TO_MAIN_SCREEN -> {
                pendingData?.let { pending ->
                    if (pending.id == null) return
                    // Looks for this app's shortcut carrying the pending UUID. A null activity
                    // counts as not added.
                    val shortcutAdded = host.activity
                        ?.applicationContext
                        ?.let {
                            ShortcutHelper.hasPinnedShortcut(
                                it,
                                bridge.appId,
                                pending.id
                            )
                        } == true
                    if (shortcutAdded) {
                        // The listener learns whether the request came from a suggestion rather
                        // than the bridge.
                        bridge.shortcutListener
                            ?.onShortcutAdded(pendingData?.source == ShortcutPendingData.ShortcutSource.REQUEST)

                        browser.sendResponse(
                            EventNames.AddToHomeScreen,
                            AddToHomeScreen.Response(
                                data = AddToHomeScreen.Response.Data(isAdded = true)
                            )
                        )
                    } else {
                        browser.sendError(
                            EventNames.AddToHomeScreen,
                            AddToHomeScreen.Error(
                                errorData = BridgeErrors.createError(
                                    EventNames.AddToHomeScreen, browser
                                )
                            )
                        )
                    }

                    // Both are cleared so the result is reported once, and a later ensureRequest
                    // can fetch a new suggestion.
                    pendingData = null
                    suggestion = null
                }
            }

            else -> {}
        }
    }

    // </editor-fold>
}
