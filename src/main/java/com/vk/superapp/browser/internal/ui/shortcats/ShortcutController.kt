/*
 * Decides whether and how a mini app shows a suggestion: a recommendation dialog, a snackbar, an
 * add-to-home-screen dialog, or marking the app recommended. It can also pin a launcher shortcut
 * and report the outcome to the web app. loadSuggestion fetches the suggestion; if it is ready and
 * allowed, handleLifecycleEvent(ON_START) runs at once when the screen is resumed, or is deferred
 * to onResume through pendingRecommendation. handleLifecycleEvent picks the UI by action, sets
 * shortcutHandled and reports the event. onPause and onResume drive a visibility timer that
 * dismissOrInvoke checks against the suggestion timeout, and each resume reports any pending
 * shortcut result.
 */
package com.vk.superapp.browser.internal.ui.shortcats

import android.app.Activity
import android.widget.TextView
import bridges.SuperappBridgesWeb
import com.vk.core.view.components.snackbar.VkSnackbar
import com.vk.core.util.Screen
import com.vk.core.util.ShortcutUtils
import com.vk.superapp.api.dto.app.AppLifecycleEvent
import com.vk.superapp.api.internal.requests.app.AddActionSuggestion
import com.vk.superapp.api.internal.requests.app.AddActionSuggestion.Action
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.browser.internal.browser.AppBrowser
import com.vk.superapp.browser.utils.PausableStopwatch
import com.vk.superapp.core.utils.AppLogger2
import com.vk.superapp.core.utils.ExecutionUtils
import com.vk.superapp.js.bridge.events.EventNames
import dialogs.SuperappDialogs
import app.bridge.api.JsApiResponses
import miniapp.MiniAppContract
import responses.AddToHomeScreenCancelResponse
import responses.AddToHomeScreenResponse
import rentelix.messages.RecommendResponse
import superapp.R
import java.util.UUID
import java.util.concurrent.TimeUnit

class ShortcutController(
    private val host: Host,
    private val view: MiniAppContract.MiniAppScreen,
    private val browser: AppBrowser
) {
    /**
     * Activity may be null; every path that needs it either skips its work or, in
     * handleLifecycleEvent, runs the callback and returns.
     */
    interface Host {
        val activity: Activity?
        val disposables: pa0.b_2
    }

    companion object {
        /**
         * 10 seconds becomes 10_000 ms, passed to the snackbar as its display duration.
         */
        private val DEFAULT_SNACK_BAR_DURATION = TimeUnit.SECONDS.toMillis(10L)
    }

    // Pausable timer counts only the time while the screen is visible
    private val visibilityTimer = PausableStopwatch()

    /**
     * Mirrors onResume/onPause, so a suggestion that arrives while paused can be deferred instead
     * of shown.
     */
    private var resumed = false
    /**
     * Set when a ready, allowed suggestion loads while paused; onResume consumes it once.
     */
    private var pendingRecommendation = false

    /**
     * Only ever set to true here; once set, isShortcutDone is true and later lifecycle events go
     * straight to the callback.
     */
    private var shortcutHandled = false
    /**
     * Null means nothing is loaded yet or a shortcut result was already reported; requestShortcut
     * replaces it with its own suggestion.
     */
    private var suggestion: AddActionSuggestion? = null
    /**
     * Non-null while a load is outstanding; together with suggestion it stops loadSuggestion from
     * starting a second request.
     */
    private var suggestionDisposable: pa0.c_2? = null
    private var snackbar: VkSnackbar? = null

    // Shortcut request waiting to be checked on the next resume
    private var pendingShortcut: ShortcutPendingData? = null

    /**
     * Shows the add-to-home dialog with source BRIDGE and never checks the loaded suggestion or
     * isShortcutAllowed.
     */
    fun onBridgeRequest() {
        ExecutionUtils.runOnMainThread {
            host.activity?.let { activity ->
                showAddToHomeDialog(
                    activity = activity,
                    source = ShortcutPendingData.ShortcutSource.BRIDGE
                )
            }
        }
    }

    fun loadSuggestion() {
        // A second call while a suggestion exists or a request is in flight does nothing.
        if (suggestion != null || suggestionDisposable != null) return
        SuperappBridgesWeb.uiRouterBridge.recommendations()
            .loadSuggestion(
                appId = view.userId,
                screen = view.title
            )
            .O {
                suggestionDisposable = it
                host.disposables.a(it)
            }
            .H {
                // Clearing the handle lets a later loadSuggestion call start a new request while
                // suggestion is still null.
                suggestionDisposable = null
            }
            .R0(
                {
                    suggestion = it

                    // A suggestion that is not ready, or whose action is not allowed, is stored
                    // but never shown from here.
                    if (it.isReady() && isShortcutAllowed()) {
                        if (resumed) {
                            pendingRecommendation = false
                            handleLifecycleEvent(AppLifecycleEvent.ON_START)
                        } else {
                            pendingRecommendation = true
                        }
                    }
                },
                {
                    AppLogger2.e(it)
                }
            )
    }

    /**
     * True when nothing is loaded, so handleLifecycleEvent treats a missing suggestion like one
     * already handled.
     */
    fun isShortcutDone(): Boolean {
        return shortcutHandled || suggestion == null
    }

    /**
     * An ADD_TO_MAIN_SCREEN suggestion that cannot be pinned counts as no suggestion. With a
     * timeout of 5000 ms and 7000 ms of visible time, the close goes through
     * handleLifecycleEvent(ON_CLOSE). With 3000 ms visible, or with no timeout, the callback runs
     * directly. Inside handleLifecycleEvent the callback runs only on its early exit.
     */
    fun dismissOrInvoke(callback: (() -> Unit)?) {
        suggestion?.takeIf {
            it.action() != Action.ADD_TO_MAIN_SCREEN || isAddToHomeScreenPossible
        }?.let { suggestion ->
            val elapsed = visibilityTimer.getElapsed()
            when {
                suggestion.hasTimeout() && suggestion.timeout() <= elapsed ->
                    handleLifecycleEvent(AppLifecycleEvent.ON_CLOSE, callback)
                else -> callback?.invoke()
            }
        } ?: run {
            callback?.invoke()
        }
    }

    /**
     * Starts the visible-time count again from zero for the timeout check in dismissOrInvoke.
     */
    fun resetVisibilityTimer() {
        visibilityTimer.reset()
    }

    fun loadSuggestionOnMain() {
        ExecutionUtils.runOnMainThread {
            loadSuggestion()
        }
    }

    /**
     * Loads only when there is a current application that is enabled and not blocked.
     */
    fun loadSuggestionIfAvailable() {
        ExecutionUtils.runOnMainThread {
            if (isAppAvailable) {
                loadSuggestion()
            }
        }
    }

    /**
     * Pausing the timer keeps hidden time out of the timeout comparison; an open snackbar is
     * closed with the screen.
     */
    fun onPause() {
        resumed = false
        visibilityTimer.pause()
        snackbar?.dismiss()
    }

    fun onResume() {
        resumed = true
        visibilityTimer.start()

        // Readiness and permission are checked again because the suggestion or the shortcut state
        // may have changed while paused.
        if (pendingRecommendation) {
            pendingRecommendation = false

            if (suggestion?.isReady() == true && isShortcutAllowed()) {
                handleLifecycleEvent(AppLifecycleEvent.ON_START)
            }
        }

        // Runs on every resume, so a pinned shortcut's result is reported on the first resume
        // after requestShortcut succeeds.
        trackSuggestionEvent()
    }

    /**
     * False without an activity, when pinning is unsupported, or when a shortcut for view.userId
     * already exists.
     */
    private val isAddToHomeScreenPossible: Boolean
        get() = host.activity?.let {
            ShortcutUtils.isPinShortcutSupported(it) &&
                    !StickerBroadcaster.hasShortcut(
                        context = it,
                        appId = view.userId
                    )
        } ?: false

    /**
     * A null suggestion or any action not listed is not allowed.
     */
    private fun isShortcutAllowed(): Boolean = when (suggestion?.action()) {
        Action.RECOMMEND, Action.RECOMMENDATION_FROM_NOTIFICATION -> true
        Action.ADD_TO_MAIN_SCREEN -> isAddToHomeScreenPossible
        Action.NOTIFICATIONS_AUTO_PERMISSION -> !view.isLocked
        else -> false
    }

    /**
     * True for a recommendation-type suggestion when the app is already recommended, so
     * handleLifecycleEvent does not offer it again.
     */
    private val isRecommendationAvailable: Boolean
        get() = suggestion?.action().let {
            it == Action.RECOMMEND || it == Action.RECOMMENDATION_FROM_NOTIFICATION
        } && view.currentApplication?.isRecommended() == true

    private val isAppAvailable: Boolean
        get() = when (val application = view.currentApplication) {
            null -> false
            else -> application.isEnabled() && !application.isBlocked()
        }

    /**
     * RECOMMEND sends the current recommended flag on each resume. ADD_TO_MAIN_SCREEN acts only
     * when requestShortcut left a pendingId.
     */
    private fun trackSuggestionEvent() {
        when (suggestion?.action()) {
            Action.RECOMMEND -> {
                browser.sendEvent(
                    EventNames.Recommend,
                    RecommendResponse(
                        data = RecommendResponse.RecommendData(
                            result = view.application.isRecommended() == true
                        )
                    )
                )
            }
            Action.ADD_TO_MAIN_SCREEN -> {
                pendingShortcut?.pendingId?.let { pendingId ->
                    val isAdded = host.activity?.applicationContext?.let { context ->
                        StickerBroadcaster.isShortcutAdded(
                            context = context,
                            appId = view.userId,
                            pendingId = pendingShortcut?.pendingId
                        )
                    }

                    // Without an activity, isAdded is null and the cancel response is sent.
                    if (isAdded == true) {
                        view.permissionState?.apply {
                            // requested becomes true only when the shortcut came from a suggestion
                            // (REQUEST), not from the bridge.
                            requested = pendingShortcut?.source == ShortcutPendingData.ShortcutSource.REQUEST
                        }

                        browser.sendEvent(
                            EventNames.AddToHomeScreen,
                            AddToHomeScreenResponse(
                                data = AddToHomeScreenResponse.AddToHomeScreenData(
                                    result = true
                                )
                            )
                        )
                    } else {
                        browser.sendResponse(
                            EventNames.AddToHomeScreen,
                            AddToHomeScreenCancelResponse(
                                data = JsApiResponses.createBrowserMessageResponse(
                                    EventNames.AddToHomeScreen, browser
                                )
                            )
                        )
                    }

                    // Clearing both makes the result report once; the cleared suggestion also
                    // makes isShortcutDone true.
                    pendingShortcut = null
                    suggestion = null
                }
            }
            else -> Unit
        }
    }

    private fun markRecommended() {
        view.application.setRecommended(true)
        // Refreshes the view using view.isEnabled as the argument.
        view.view.setRefreshing(view.isEnabled)
    }

    fun handleLifecycleEvent(event: AppLifecycleEvent, callback: (() -> Unit)? = null) {
        val activity = host.activity
        // Skips any UI when there is no activity, the suggestion was handled or is missing, or the
        // app is already recommended.
        if (activity == null || isShortcutDone() || isRecommendationAvailable) {
            callback?.invoke()

            return
        }

        when (suggestion?.action()) {
            Action.RECOMMEND -> showRecommendationDialog(activity, event)
            Action.RECOMMENDATION_FROM_NOTIFICATION -> showSnackbar(activity)
            Action.ADD_TO_MAIN_SCREEN -> showAddToHomeDialog(
                activity = activity,
                source = ShortcutPendingData.ShortcutSource.REQUEST
            )
            Action.NOTIFICATIONS_AUTO_PERMISSION -> markRecommended()
            // NONE leaves shortcutHandled false and sends no report, so a later event can try
            // again.
            Action.NONE -> return
            else -> Unit
        }

        // Set even when showRecommendationDialog skipped its dialog during loading, so that dialog
        // is not offered again.
        shortcutHandled = true

        // suggestion is non-null here because isShortcutDone returned false above; the report
        // carries the action's isRecommendable flag.
        host.disposables.a(
            SuperappBridgesWeb.uiRouterBridge.recommendations()
                .sendRecommendation(
                    appId = view.userId,
                    event = event,
                    recommended = suggestion!!.action().isRecommendable
                )
                .R0(
                    {},
                    { AppLogger2.e(it) }
                )
        )
    }

    private fun showSnackbar(activity: Activity) {
        // Without a suggestion or message, nothing is shown, yet the caller still marks the
        // suggestion handled.
        val suggestion = suggestion ?: return
        val message = suggestion.message() ?: return

        // Use custom layout for the message
        val promoView = activity.layoutInflater.inflate(
            R.layout.vk_superapp_snack_bar_message,
            null,
        )

        promoView?.let {
            it.findViewById<TextView>(R.id.messageTextView).text = message
        }

        // Kept in a field so onPause can dismiss it.
        snackbar = VkSnackbar.Builder(activity)
            .apply {
                setCustomView(promoView)
                setDuration(DEFAULT_SNACK_BAR_DURATION)
                setMargin(Screen.dp(8))
            }
            .build()
            .show(activity.window)
    }

    private fun showRecommendationDialog(activity: Activity, event: AppLifecycleEvent) {
        // On start, a dialog is not shown while the page is still loading; other events still show
        // it.
        if (event == AppLifecycleEvent.ON_START && view.view.isLoading) {
            return
        }

        val dialog = SuperappUiRouterBridge.ModalDialog.RecommendationDialog(
            title = activity.getString(R.string.vk_promote_to_star_2_title),
            description = activity.getString(R.string.vk_promote_to_star_2_description)
        )
        SuperappBridgesWeb.routerBridge.showDialog(
            dialog,
            object : SuperappDialogs.DialogCallback {
                // Cancelling is logged as the negative choice.
                override fun onCancel() {
                    onNegativeClick()
                }

                override fun onNegativeClick() {
                    SuperappBridgesWeb.analyticsBridge.logDialogAction(
                        appId = view.userId,
                        action = SuperappAnalyticsBridge.DialogActionClick.RECOMMENDATION_MODAL_CANCEL
                    )
                }

                override fun onPositiveClick() {
                    SuperappBridgesWeb.analyticsBridge.logDialogAction(
                        appId = view.userId,
                        action = SuperappAnalyticsBridge.DialogActionClick.RECOMMENDATION_MODAL_RECOMMEND
                    )

                    // The positive choice logs the click and then sends the recommendation through
                    // the view with sendToBridge set.
                    view.view.sendRecommendation(
                        appId = view.userId,
                        sendToBridge = true,
                        recommend = true
                    )
                }
            }
        )
    }

    private fun showAddToHomeDialog(
        activity: Activity,
        source: ShortcutPendingData.ShortcutSource,
    ) {
        val title: String
        val description: String

        val args = arrayOf<Any?>(view.currentApplication?.title)
        // The enabled state selects the standard or custom text pair; the app title, possibly
        // null, fills the title format.
        if (view.isEnabled) {
            title = activity.getString(R.string.vk_main_screen_promo_card_title, *args)
            description = activity.getString(R.string.vk_main_screen_promo_card_subtitle)
        } else {
            title = activity.getString(R.string.vk_main_screen_promo_card_title_custom, *args)
            description =
                activity.getString(R.string.vk_main_screen_promo_card_subtitle_custom)
        }

        // Uses a 72 dp image and falls back to an empty URL when the app has no photo.
        val photo = view.currentApplication?.photo()?.getImage(Screen.dp(72))?.url() ?: ""
        val dialog = SuperappUiRouterBridge.ModalDialog.AddToHomeScreenDialog(
            imageUrl = photo,
            title = title,
            description = description
        )
        SuperappBridgesWeb.routerBridge.showDialog(
            dialog,
            object : SuperappDialogs.DialogCallback {
                override fun onCancel() {
                    onNegativeClick()
                }

                // Declining, or cancelling through onCancel, sends a cancel response for
                // AddToHomeScreen to the web app.
                override fun onNegativeClick() {
                    browser.sendResponse(
                        EventNames.AddToHomeScreen,
                        AddToHomeScreenCancelResponse(
                            data = JsApiResponses.createBrowserMessageResponse(
                                EventNames.AddToHomeScreen, browser
                            )
                        )
                    )
                }

                override fun onPositiveClick() {
                    // Only a suggestion-driven request resets the permission state; bridge
                    // requests leave it alone.
                    if (source == ShortcutPendingData.ShortcutSource.REQUEST) {
                        view.permissionState?.reset()
                    }

                    requestShortcut(source)
                }
            }
        )
    }

    /**
     * Loads the app icon at the launcher icon size, builds a shortcut from the bitmap, then stores
     * the state that trackSuggestionEvent checks on the next resume before pinning. Failures are
     * only logged, and no response reaches the web app.
     */
    fun requestShortcut(source: ShortcutPendingData.ShortcutSource) {
        val activity = host.activity ?: return
        val application = view.application

        host.disposables.a(
            oa0.u_2
                .e {
                    val url = application.photo()
                        .getImage(StickerBroadcaster.getIconSize(activity))
                        .url()
                    SuperappBridgesWeb.promoBridge.imageLoader.loadImage(url = url)
                        .y { bitmap ->
                            StickerBroadcaster.createShortcut(
                                bitmap = bitmap,
                                application = application
                            )
                        }
                }
                .I(ab0.a_2.c())
                .A(na0.b_2.e())
                .G(
                    {
                        // A local ADD_TO_MAIN_SCREEN suggestion routes the next resume into the
                        // shortcut check; with hasTimeout false, dismissOrInvoke never turns a
                        // close into ON_CLOSE for it.
                        suggestion = AddActionSuggestion(
                            canBeDisplayedAsNative = false,
                            hasTimeout = false,
                            timeout = 0L,
                            action = Action.ADD_TO_MAIN_SCREEN,
                            message = ""
                        )
                        // A fresh random id links this pin request to the later isShortcutAdded
                        // check, so an older pin is not counted.
                        pendingShortcut = ShortcutPendingData(
                            pendingId = UUID.randomUUID().toString(),
                            source = source
                        )
                        StickerBroadcaster.pinShortcut(
                            activity = activity,
                            shortcut = it,
                            pendingId = pendingShortcut?.pendingId
                        )
                    },
                    { AppLogger2.e(it) }
                )
        )
    }
}
