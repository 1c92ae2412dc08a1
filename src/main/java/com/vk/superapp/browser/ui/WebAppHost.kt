/*
 * Connects a mini app's web page to the native screen that hosts it. WebAppHost holds the fragment
 * and the JsBridge, and answers page methods by calling respond, reject, sendSuccess or sendError
 * on that bridge. The small nested function objects are the pieces handed to Rx subscribe and map
 * calls, to dialog buttons and to listeners; they wrap steps such as loading an order, creating or
 * cancelling a subscription, or logging an error. Loading an order is a loop: loadOrder shows a
 * progress dialog and requests the order, then OrderLoadedHandler or OrderErrorHandler handles the
 * result on the main thread, and a retry calls loadOrder again. Popup placement state
 * (anchorPosition, anchorReady) is written by LayoutChangeListener through the placement methods
 * and reset by the snackbar's settings action through clearPending.
 */
package com.vk.superapp.browser.ui

import android.app.Activity
import android.view.View
import actions.MenuAction
import anchors.AnchorProvider
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.core.view.components.snackbar.VkSnackbar
import com.vk.core.util.Screen
import com.vk.superapp.api.dto.app.GameSubscription
import com.vk.superapp.api.dto.app.Status
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebOrderInfo
import superapp.api.apps.AppLoadState
import com.vk.superapp.api.internal.requests.app.OrdersCancelUserSubscription
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.features.OrderBridgeFeature
import com.vk.superapp.browser.internal.ui.sheet.SubscriptionSheet
import com.vk.superapp.core.errors.VkAppsErrors
import android.app.Dialog
import com.vk.superapp.core.utils.AppLogger2
import com.vk.superapp.js.bridge.events.EventNames
import com.vk.superapp.browser.internal.data.ShareType as AppShareType
import app.api.error.ClientError
import app.bridge.api.JsEventHandler
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlin.jvm.internal.Ref
import rentelix.messages.BridgeMarker
import messages.FavoritesMessage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import app.connect.SuperappBridgeRegistry
import resources.StringRes
import android.content.pm.ActivityInfo
import android.widget.FrameLayout
import com.vk.api.generated.goodsOrders.dto.GoodsOrdersOrderItemDto
import com.vk.core.extensions.isVisible
import com.vk.superapp.api.dto.app.WebSubscriptionInfo
import com.vk.superapp.api.internal.requests.app.ConfirmResult as SubscriptionConfirmResult
import com.vk.superapp.browser.internal.ui.sheet.VkOrderResultSheetDialog
import com.vk.superapp.browser.internal.utils.FlashlightUtils
import com.vk.superapp.browser.utils.VkUiRxMethodEvent
import android.app.ProgressDialog as VkProgressDialog
import app.bridge.api.CommandValidator
import app.browser2.AuthEvent
import org.json.JSONObject
import android.app.AlertDialog
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import app.miniapp.view.MiniAppScreen
import com.vk.superapp.browser.internal.bridges.js.JsBridge
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import subscriptions.SubscriptionItem

/**
 * What a mini app's page runs outside its web view, on the screen [fragment] that hosts it: the
 * replies of its purchase, order and subscription boxes sent through [bridge], the popup placed at
 * an anchor, full screen, and the consent it has to give first.
 */
class WebAppHost(
    private val fragment: BaseBrowserFragment,
    private val bridge: JsBridge,
    val appState: MiniAppScreen.MiniAppData,
) {

    /** Where the page's method results go. */
    val browser: JsBridge get() = bridge

    /**
     * Uses requireContext, so reading it while the fragment is detached throws instead of giving
     * null.
     */
    val context: Context get() = fragment.requireContext()

    /** The screen's view, null while it has none. */
    val contentView: View? get() = fragment.view

    /** The view the notification popup is placed at. */
    var anchorView: View? = null

    /** True once the popup has been placed at the anchor. */
    var anchorReady = false

    /** Where the popup stands, once placed. */
    var anchorPosition: Point? = null
        /**
         * Only this class writes it, through the three placement methods and clearPending; code
         * outside can only read it.
         */
        private set

    /** The open subscription sheet, if any. */
    var subscriptionSheet: SubscriptionSheet? = null

    /** Whether the page's notifications are allowed, as the menu shows it. */
    var notificationsAllowed = false
        /**
         * Written only through updateNotificationMenu, which NotificationMenuUpdater forwards
         * results to.
         */
        private set

    /** Whether the page must get the user's consent before it runs. */
    var consentRequired = false
        /**
         * Written only through setConsentRequired.
         */
        private set

    /**
     * Keyed by order id; orderStatusMap hands out this same instance, so callers change it
     * directly, and an id with no entry reads as null rather than false.
     */
    private val orderStatuses = HashMap<Int, Boolean>()

    /**
     * Returns the same bridge as browser; the inner handler classes below reach the bridge through
     * this accessor.
     */
    fun jsBridge(): JsBridge = bridge

    /**
     * Delegates to the context property, so it also throws when the fragment is detached.
     */
    fun context(): Context = context

    /**
     * Gives null instead of throwing while the fragment is not added; OrientationCallback relies
     * on this through its safe calls.
     */
    fun activity(): Activity? = fragment.takeIf { it.isAdded }?.requireActivity()

    /**
     * Returns the stored sheet when there is one; otherwise it builds a new sheet whose callback
     * shows a connection error toast, without storing it, so each call made while
     * subscriptionSheet is null gets a fresh instance.
     */
    fun subscriptionView(): SubscriptionSheet =
        subscriptionSheet ?: SubscriptionSheet { fragment.showToast(context.getString(StringRes.vk_connect_error)) }

    /** Order ids whose progress dialog has been shown. */
    fun orderStatusMap(): MutableMap<Int, Boolean> = orderStatuses

    /**
     * When asked, clears the cache before reloading, so the reload runs after the clear;
     * RefreshPageAction passes true.
     */
    fun reload(needClearCache: Boolean) {
        if (needClearCache) fragment.clearCache()
        fragment.reloadPage()
    }

    /**
     * Fixed reply for the leaderboard box; ShowLeaderBoardAction sends it, so the page receives
     * {"result": true} whatever happened.
     */
    fun leaderBoardParams(): JSONObject = JSONObject().put("result", true)

    /** Lets the user send the app [app] to others. */
    fun showInviteBox(app: WebApiApplication) {
        // The title fills both text arguments, and a null web view url is sent as an empty string.
        fragment.shareText(app.title, app.title, app.webViewUrl.orEmpty())
    }

    /** Asks whether to cancel [subscription]: Unit when the user agrees, empty otherwise. */
    fun showConfirmCancelDialog(subscription: GameSubscription): Maybe<Unit> = Maybe.create { emitter ->
        val dialog = AlertDialog.Builder(context)
            .setTitle(subscription.title)
            .setPositiveButton(android.R.string.ok) { _, _ -> emitter.onSuccess(Unit) }
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener { emitter.onComplete() }
            .show()
        // OK emits success, and the dismissal that follows calls onComplete, which the emitter
        // ignores after a terminal event; Cancel, back or an outside touch only dismiss, so the
        // Maybe completes empty. Disposing the subscriber dismisses the dialog.
        emitter.setCancellable { dialog.dismiss() }
    }

    /** Loads the order [orderInfo] of [app] while [progressDialog] shows, then opens it or offers a retry. */
    fun loadOrder(progressDialog: Dialog, app: WebApiApplication, orderInfo: OrderBridgeFeature.OrderInfo) {
        // Shown before the request starts; both OrderLoadedHandler and OrderErrorHandler dismiss
        // it, so every outcome closes it.
        progressDialog.show()
        // The request function runs with a null order id, each AppState is unwrapped to its
        // WebOrderInfo, and only the first element goes on; handlers run on the main thread, and
        // the disposable is added to the fragment's router.
        fragment.getRouter().add(
            OrderInfoRequestFunction(app, orderInfo)(null).map(WebOrderInfoProperty).firstElement()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OrderLoadedHandler(progressDialog, this, app, orderInfo), OrderErrorHandler(progressDialog, this))
        )
    }

    /**
     * Answers the order box with status "success" and the order's id; only LOADED orders reach
     * this through OrderLoadedHandler.
     */
    fun openLoadedOrder(app: WebApiApplication, order: WebOrderInfo) {
        browser.respond(JsApiMethodType.SHOW_ORDER_BOX, JSONObject().put("status", "success").put("order_id", order.orderId))
    }

    /** Offers to try [method] again; declining it rejects the method. */
    fun showWithRetry(method: JsApiMethodType, retry: () -> Unit) {
        // Only OK runs retry and only Cancel rejects with USER_DENIED; dismissing the dialog by
        // back or an outside touch runs neither.
        AlertDialog.Builder(context)
            .setMessage(StringRes.vk_connect_error)
            .setPositiveButton(android.R.string.ok) { _, _ -> retry() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> browser.reject(method, VkAppsErrors.Client.USER_DENIED) }
            .show()
    }

    /** Places the popup above [rect] when the screen has room there. */
    fun tryAboveAnchor(activity: Activity, rect: Rect): Point? =
        Point(rect.centerX(), rect.top).takeIf { rect.top > 0 }?.also { anchorPosition = it }

    /** Places the popup below [rect] when the screen has room there. */
    fun tryBelowAnchor(activity: Activity, rect: Rect): Point? =
        Point(rect.centerX(), rect.bottom).takeIf { rect.bottom < activity.window.decorView.height }?.also { anchorPosition = it }

    /**
     * Fallback when neither above nor below fits: the centre of the rect, recorded as the
     * position. Example: rect (0,100)-(200,300) gives (100,200).
     */
    fun showAtAnchor(activity: Activity, rect: Rect): Point = Point(rect.centerX(), rect.centerY()).also { anchorPosition = it }

    /** Drops the popup's placement: it is no longer waiting at the anchor. */
    fun clearPending() {
        // Resets both parts of the placement together; SettingsOpenedSnackbarAction calls this
        // before it dismisses the snackbar.
        anchorPosition = null
        anchorReady = false
    }

    /**
     * Only stores the value; what the menu shows is read from notificationsAllowed.
     */
    fun updateNotificationMenu(allowed: Boolean) {
        notificationsAllowed = allowed
    }

    /** Sends a result that came from another screen to the page. */
    fun handleVkUiRxEvent(event: VkUiRxMethodEvent) = bridge.sendSuccess(event.method, event.data)

    /**
     * Delegates to the fragment; OrientationCallback switches it on for landscape and off for
     * portrait.
     */
    fun setFullscreen(enabled: Boolean) {
        fragment.setFullscreen(enabled)
    }

    fun setConsentRequired(required: Boolean) {
        consentRequired = required
    }


    // ===== Function classes & objects =====

    // --- Purchase result handling ---

    private class PurchaseResultHandler(
        private val dialog: Ref.ObjectRef<Dialog>,
        private val host: WebAppHost,
        private val method: JsApiMethodType
    ) : Function1<MenuAction, Unit> {
        /**
         * Dismisses whatever dialog the ref holds, if any, first; only a Failure action then
         * rejects the method with UNKNOWN_ERROR, and other actions just close the dialog.
         */
        override fun invoke(action: MenuAction) {
            dialog.element?.dismiss()
            if (action is MenuAction.Failure) {
                host.browser.reject(method, VkAppsErrors.Client.UNKNOWN_ERROR)
            }
        }
    }

    /**
     * Filter predicate: only a RecommendationAction passes.
     */
    private object StateLoadedFilter : Function1<MenuAction, Boolean> {
        override fun invoke(action: MenuAction): Boolean = action is MenuAction.RecommendationAction
    }

    private class CancelSubscriptionFunction(
        private val app: WebApiApplication,
        private val subscriptionId: Int
    ) : Function1<Unit, Single<out OrdersCancelUserSubscription.CancelResult>> {
        /**
         * Ignores its Unit input, which matches the value the confirmation Maybe from
         * ShowCancelDialogFunction emits, so it can run after the user agrees; it asks the feature
         * status bridge to cancel subscriptionId for this app.
         */
        override fun invoke(unit: Unit): Single<out OrdersCancelUserSubscription.CancelResult> {
            return SuperappBridgeRegistry.routerBridge.featureStatusBridge.cancelUserSubscription(
                app.id,
                subscriptionId
            )
        }
    }

    /**
     * Logs through the static AppLogger2.log; LoggerErrorReference does the same through a given
     * logger instance.
     */
    private object LogErrorFunction : Function1<Throwable, Unit> {
        override fun invoke(throwable: Throwable) {
            AppLogger2.log(throwable)
        }
    }

    private class LoggerErrorReference(
        private val logger: AppLogger2
    ) : Function1<Throwable, Unit> {
        /**
         * Uses the injected logger rather than the static one, so the caller chooses where the
         * error goes.
         */
        override fun invoke(throwable: Throwable) {
            logger.log(throwable)
        }
    }

    private class ShowCancelDialogFunction(
        private val host: WebAppHost
    ) : Function1<GameSubscription, Maybe<Unit>> {
        /**
         * Turns showConfirmCancelDialog into a function value, so it can be passed to Rx
         * operators; it opens a new dialog on each call.
         */
        override fun invoke(gameSubscription: GameSubscription): Maybe<Unit> {
            return host.showConfirmCancelDialog(gameSubscription)
        }
    }

    // --- Order loading ---

    private class OrderInfoRequestFunction(
        private val app: WebApiApplication,
        private val orderInfo: OrderBridgeFeature.OrderInfo
    ) : Function1<Int?, Observable<AppState>> {
        /**
         * Sends the app id, the page's order id and orderId, which loadOrder passes as null, then
         * wraps each WebOrderInfo in an AppState via WebOrderInfoGetter.
         */
        override fun invoke(orderId: Int?): Observable<AppState> {
            return SuperappBridgeRegistry.routerBridge.featureStatusBridge
                .requestOrderInfo(app.id, orderInfo.orderId, orderId)
                .map { WebOrderInfoGetter(it) }
        }
    }

    /**
     * Wrapping step; WebOrderInfoProperty undoes it in loadOrder's map.
     */
    private object WebOrderInfoGetter : Function1<WebOrderInfo, AppState> {
        override fun invoke(webOrderInfo: WebOrderInfo): AppState = AppState(webOrderInfo)
    }

    /**
     * Reads the WebOrderInfo back out of the AppState.
     */
    private object WebOrderInfoProperty : Function1<AppState, WebOrderInfo> {
        override fun invoke(state: AppState): WebOrderInfo = state.appInfo
    }

    private class OrderLoadedHandler(
        private val progressDialog: Dialog,
        private val host: WebAppHost,
        private val app: WebApiApplication,
        private val orderInfo: OrderBridgeFeature.OrderInfo
    ) : Function1<WebOrderInfo?, Unit> {

        /**
         * The progress dialog is dismissed first, on every path, including the null one.
         */
        override fun invoke(webOrderInfo: WebOrderInfo?) {
            progressDialog.dismiss()
            if (webOrderInfo != null) {
                // The result is applied on the anchor view's queue. When anchorView is null,
                // the result is applied at once instead.
                val apply = Runnable {
                    // Only the LOADED status opens the order; any other status offers a retry of
                    // the order box.
                    if (webOrderInfo.status == Status.LOADED) {
                        host.openLoadedOrder(app, webOrderInfo)
                    } else {
                        host.showWithRetry(
                            JsApiMethodType.SHOW_ORDER_BOX,
                            RetryOrderAction(progressDialog, host, app, orderInfo)
                        )
                    }
                }
                // post also returns false when the runnable cannot be queued, and then the result
                // is applied at once as well.
                if (host.anchorView?.post(apply) != true) apply.run()
            } else {
                // A null result counts as the user declining.
                host.browser.reject(JsApiMethodType.SHOW_ORDER_BOX, VkAppsErrors.Client.USER_DENIED)
            }
        }

        private class RetryOrderAction(
            private val progressDialog: Dialog,
            private val host: WebAppHost,
            private val app: WebApiApplication,
            private val orderInfo: OrderBridgeFeature.OrderInfo
        ) : Function0<Unit> {
            /**
             * Hides the dialog, and loadOrder shows it again and starts a new request with the
             * same app and order info, added to the router like the first one.
             */
            override fun invoke() {
                progressDialog.hide()
                host.loadOrder(progressDialog, app, orderInfo)
            }
        }
    }

    private class OrderErrorHandler(
        private val progressDialog: Dialog,
        private val host: WebAppHost
    ) : Function1<Throwable, Unit> {
        /**
         * Dismisses the progress dialog and sends the throwable, converted by toAppError, as the
         * order box's error; no retry is offered on this path.
         */
        override fun invoke(throwable: Throwable) {
            progressDialog.dismiss()
            host.browser.sendError(JsApiMethodType.SHOW_ORDER_BOX, VkAppsErrors.toAppError(throwable))
        }
    }

    // --- Analytics & share ---

    private class ShareTypeAnalyticsCallback(
        private val host: WebAppHost
    ) : Function1<AppShareType, Unit> {
        override fun invoke(shareType: AppShareType) {
            // runCatching catches whatever trackShare throws, so tracking a share cannot throw
            // into the caller; with no analytics object nothing is tracked.
            runCatching {
                host.appState.analytics?.trackShare(
                    JsApiMethodType.SHARE.fullName,
                    shareType
                )
            }
        }
    }

    // --- Navigation / reload actions ---

    private class RefreshPageAction(
        private val host: WebAppHost
    ) : Function0<Unit> {
        /**
         * Reloads with the cache cleared first.
         */
        override fun invoke() {
            host.reload(needClearCache = true)
        }
    }

    private class ShowLeaderBoardAction(
        private val host: WebAppHost
    ) : Function0<Unit> {
        override fun invoke() {
            // Replies to the leaderboard box with the fixed leaderBoardParams object.
            host.browser.respond(JsApiMethodType.SHOW_LEADER_BOARD_BOX, host.leaderBoardParams())
        }
    }

    private class OpenAppAction(
        private val host: WebAppHost,
        private val app: WebApiApplication
    ) : Function0<Unit> {
        override fun invoke() {
            // Opens the share flow for app through showInviteBox.
            host.showInviteBox(app)
        }
    }

    // --- Dialog dismiss ---

    private class DismissDialogAction(
        private val dialog: Ref.ObjectRef<Dialog>
    ) : Function0<Unit> {
        override fun invoke() {
            // An empty ref leaves nothing to dismiss.
            dialog.element?.dismiss()
        }
    }

    private object NoOpHandler : Function0<Unit> {
        override fun invoke() { /* no-op */ }
    }

    // --- Error handling ---

    private class ErrorCallbackFunction(
        private val onErrorAction: Function0<Unit>?
    ) : Function1<Throwable, Unit> {
        /**
         * Logs first, then runs the optional follow-up, if any.
         */
        override fun invoke(throwable: Throwable) {
            AppLogger2.log(throwable)
            onErrorAction?.invoke()
        }
    }

    private class ErrorToastHandler(
        private val showErrorToast: Boolean,
        private val host: WebAppHost,
        private val errorCallback: Function1<Throwable, Unit>?
    ) : Function1<Throwable, Unit> {
        override fun invoke(throwable: Throwable) {
            // Only a VKApiExecutionException with code -1 can show the toast, and only when
            // showErrorToast is true; the toast goes through the router bridge, not the fragment.
            if (throwable is VKApiExecutionException && throwable.code == -1) {
                if (showErrorToast) {
                    SuperappBridgeRegistry.routerBridge.showToast(host.context.getString(StringRes.vk_connect_error))
                }
            }
            // Every throwable, code -1 or not, reaches the callback and is then logged.
            errorCallback?.invoke(throwable)
            AppLogger2.log(throwable)
        }
    }

    // --- Subscription sheet ---

    private class SubscriptionSheetListener(
        private val host: WebAppHost,
        private val subject: PublishSubject<Unit>
    ) : SubscriptionSheet.Listener {
        override fun onConfirm() {
            // Each confirm emits once to the subject; what happens next is decided by its
            // subscribers.
            subject.onNext(Unit)
        }

        override fun onDismiss() {
            // Rejects the box as USER_DENIED, then completes the subject; a PublishSubject ignores
            // onNext after completion, so a later confirm emits nothing.
            host.browser.reject(JsApiMethodType.SHOW_SUBSCRIPTION_BOX, VkAppsErrors.Client.USER_DENIED)
            subject.onComplete()
        }
    }

    private class NotifySubjectAction(
        private val subject: PublishSubject<Unit>
    ) : Function0<Unit> {
        /**
         * Emits one Unit to the subject each time it runs, like the sheet's onConfirm.
         */
        override fun invoke() {
            subject.onNext(Unit)
        }
    }

    // --- Create subscription ---

    private object CreateSubscriptionResultGetter : Function1<AppItemState, AppLoadState> {
        /**
         * Reads the load state out of the AppItemState that the subscription creators wrap.
         */
        override fun invoke(item: AppItemState): AppLoadState = item.appState
    }

    // --- Popper/popup ---

    private class LayoutChangeListener(
        private val anchor: AnchorProvider,
        private val host: WebAppHost,
        private val activity: Activity
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            // Removes itself first, so the placement runs for one layout change only.
            v.removeOnLayoutChangeListener(this)
            val rect = anchor.getAnchorRect().apply {
                // offset moves top and bottom alike, so the whole rect shifts down by Screen.dp(4)
                // pixels.
                offset(0, Screen.dp(4))
            }
            // Order of tries: above, then below, then centre. Example: an offset rect with top 0
            // and bottom 50 fails above; on a window whose decor view is 1920 high, below gives
            // (centerX, 50).
            if (host.tryAboveAnchor(activity, rect) == null) {
                host.tryBelowAnchor(activity, rect)
                    ?: host.showAtAnchor(activity, rect)
            }
            // Set after any of the three placements, including the centre fallback.
            host.anchorReady = true
        }
    }

    // --- Bridge events ---

    private class FavoritesBridgeEvent : JsEventHandler {
        /**
         * Wraps the ClientError in a FavoritesMessage as the answer to the AddToFavorites event.
         */
        override fun handleEvent(result: ClientError): BridgeMarker = FavoritesMessage(result = result)
        override val eventNames: EventNames = EventNames.AddToFavorites
    }

    // --- Notification popup ---

    /**
     * Действие при нажатии на кнопку настроек в снекбаре.
     */
    private class SettingsOpenedSnackbarAction(
        private val isGame: Boolean,
        private val host: WebAppHost
    ) : Function1<VkSnackbar, Unit> {
        override fun invoke(snackbar: VkSnackbar) {
            // Logs SETTINGS_OPENED only when an analytics bridge exists; clearing the placement
            // and dismissing the snackbar happen either way.
            SuperappBridgeRegistry.analyticsBridge?.logGamesNotificationsPopup(
                isGame = isGame,
                appId = host.appState.appId,
                action = SuperappAnalyticsBridge.ActionGamesNotificationsPopup.SETTINGS_OPENED
            )
            host.clearPending()
            snackbar.dismiss()
        }
    }

    /**
     * Действие при показе снекбара.
     */
    private class NotificationPopupShownAction(
        private val isGame: Boolean,
        private val host: WebAppHost
    ) : Function0<Unit> {
        override fun invoke() {
            // Logs SHOWED when an analytics bridge exists and changes no state.
            SuperappBridgeRegistry.analyticsBridge?.logGamesNotificationsPopup(
                isGame = isGame,
                appId = host.appState.appId,
                action = SuperappAnalyticsBridge.ActionGamesNotificationsPopup.SHOWED
            )
        }
    }


    private class TitleMapper : Function1<SubscriptionItem, String> {
        /**
         * Maps an item to its title.
         */
        override fun invoke(p1: SubscriptionItem) = p1.title
    }

    private inner class RecommendAppAction : () -> Unit {
        override fun invoke() {
            // An inner class, so it reaches the enclosing host's bridge; replies with the empty
            // result's JSON.
            jsBridge().sendSuccess(JsApiMethodType.RECOMMEND_APP, CommandValidator.EmptyResult.toJson())
        }
    }

    private inner class RecommendAppErrorHandler : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            when {
                // code -1 is reported as a lost connection
                throwable is VKApiExecutionException && throwable.code == -1 -> jsBridge().sendClientError(JsApiMethodType.RECOMMEND_APP,
                    VkAppsErrors.Client.CONNECTION_LOST)
                else -> jsBridge().onJsHandingFail(JsApiMethodType.RECOMMEND_APP)
            }
        }
    }

    private class SubscriptionInfoProvider(private val subscription: WebSubscriptionInfo) : Function1<Unit?, WebSubscriptionInfo> {
        /**
         * Ignores its nullable Unit input and returns the captured subscription, turning a signal
         * into that subscription.
         */
        override fun invoke(p1: Unit?): WebSubscriptionInfo {
            return subscription
        }
    }

    private inner class SubscriptionErrorHandler(private val showToast: Boolean) : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            (throwable as? VKApiExecutionException)?.takeIf { it.code == -1 }?.let {
                if (showToast) {
                    SuperappBridgeRegistry.ui().showToast(context().getString(StringRes.connection_lost))
                }
            } ?: run {
                // API exceptions with other codes skip the log but still show the sheet error.
                if (throwable !is VKApiExecutionException) {
                    AppLogger2.e(throwable)
                }
                // When subscriptionSheet is null this calls showError on a newly built sheet from
                // subscriptionView.
                subscriptionView().showError()
            }
        }
    }

    private class SubscriptionFetcher(
        private val app: WebApiApplication,
        private val item: String
    ) : (Int?) -> Observable<AppItemState> {
        /**
         * Creates a subscription for the app from the item string, passing p1 through, and wraps
         * each AppLoadState in an AppItemState.
         */
        override fun invoke(p1: Int?): Observable<AppItemState> =
            SuperappBridgeRegistry.api().apps().createSubscriptionByItem(app.id, item, p1).map(SubscriptionResultFactory())

        private class SubscriptionResultFactory : (AppLoadState) -> AppItemState {
            // Wrapping step, the same as SubscriptionCreator's own factory.
            override fun invoke(p1: AppLoadState) = AppItemState(p1)
        }
    }

    private class NoPermissionsErrorHandler(private val noPermissionsCallback: (() -> Unit)?) : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            // The throwable is ignored; any error only runs the optional callback.
            noPermissionsCallback?.invoke()
        }
    }

    private inner class ShowRequestBoxSuccess : (Boolean) -> Unit {
        override fun invoke(p1: Boolean) {
            // The Boolean input is ignored; the page always gets {"success": true}.
            val result = JSONObject().put("success", true)
            jsBridge().sendSuccess(JsApiMethodType.SHOW_REQUEST_BOX, result)
        }
    }

    private class SubscriptionConfirmRequest(private val webApp: WebApiApplication) : (WebSubscriptionInfo) -> Single<out SubscriptionConfirmResult> {
        override fun invoke(subscription: WebSubscriptionInfo): Single<out SubscriptionConfirmResult> {
            // A null itemId is sent as an empty string.
            return SuperappBridgeRegistry.api().apps()
                .confirmSubscription(webApp.id, subscription.id, subscription.itemId.orEmpty())
        }
    }

    private class SubscriptionCreator(private val app: WebApiApplication, private val subscriptionId: Int) : (Int?) -> Observable<AppItemState> {
        /**
         * Creates the subscription by its id rather than by item, passing p1 through, and wraps
         * each result as SubscriptionFetcher does.
         */
        override fun invoke(p1: Int?): Observable<AppItemState> {
            return SuperappBridgeRegistry.api().apps()
                .createSubscription(app.id, subscriptionId, p1).map(SubscriptionResultFactory())
        }

        private class SubscriptionResultFactory : (AppLoadState) -> AppItemState {
            override fun invoke(p1: AppLoadState) = AppItemState(p1)
        }
    }

    private inner class ShowRequestBoxError : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            // Converts with fromThrowable, whereas OrderErrorHandler uses toAppError.
            jsBridge().sendError(JsApiMethodType.SHOW_REQUEST_BOX, VkAppsErrors.fromThrowable(p1))
        }
    }

    private class FlashlightResultHandler(private val completeCallback: (() -> Unit)?, private val noPermissionsCallback: (() -> Unit)?) : (FlashlightUtils.EnableFlashlightResult?) -> Unit {
        override fun invoke(result: FlashlightUtils.EnableFlashlightResult?) {
            // Only SUCCESS and NO_PERMISSIONS run a callback; null or any other result does
            // nothing.
            when (result) {
                FlashlightUtils.EnableFlashlightResult.SUCCESS -> completeCallback?.invoke()
                FlashlightUtils.EnableFlashlightResult.NO_PERMISSIONS -> noPermissionsCallback?.invoke()
                else -> Unit
            }
        }
    }

    object NoOpEventHandler : (AuthEvent) -> Unit {
        /**
         * Public, so code outside this class can pass it where an auth event handler is required.
         */
        override fun invoke(p1: AuthEvent) {
            // No-op
        }
    }

    private inner class OrderResultErrorHandler(private val progressDialog: VkProgressDialog) : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            // Order: dismiss the progress, send the error to the page, then queue the negative
            // result sheet.
            progressDialog.dismiss()
            jsBridge().sendError(JsApiMethodType.SHOW_GOODS_ORDER_BOX, VkAppsErrors.fromThrowable(p1))
            // With no content view the safe call skips the sheet, and the page still gets the
            // error.
            contentView?.post {
                // Titled with the current application's title, in the negative mode.
                VkOrderResultSheetDialog(context()).show(appState.currentApplication.title, VkOrderResultSheetDialog.Mode.NEGATIVE)
            }
        }
    }

    object NoOpAction : () -> Unit {
        override fun invoke() {
            // No-op
        }
    }

    object NoOpCallback : () -> Unit {
        override fun invoke() {
            // No-op
        }
    }

    private inner class OrderProgressHandler(private val orderId: Int) : (VkProgressDialog) -> Unit {
        override fun invoke(p1: VkProgressDialog) {
            // Ignores the dialog and marks orderId as shown in the shared map.
            orderStatusMap()[orderId] = true
        }
    }

    private inner class NotificationMenuUpdater : (Boolean) -> Unit {
        override fun invoke(p1: Boolean) {
            // Forwards the Boolean to updateNotificationMenu, which only stores it.
            updateNotificationMenu(p1)
        }
    }

    private class ErrorLogReference : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            // Logs with AppLogger2.e, whereas LogErrorFunction uses AppLogger2.log.
            AppLogger2.e(p1)
        }
    }

    inner class VkUiEventHandler : (VkUiRxMethodEvent) -> Unit {
        /**
         * Public inner class that forwards each event to handleVkUiRxEvent.
         */
        override fun invoke(event: VkUiRxMethodEvent) = handleVkUiRxEvent(event)
    }

    private inner class OrientationCallback(
            private val layout: FrameLayout
    ) : FullscreenListener {
        // Leaving fullscreen locks the screen to portrait
        override fun onPortraitRequested() {
            setFullscreen(false)
            // activity() is null while the fragment is not added; then the orientation stays as it
            // was, though fullscreen is already off.
            activity()?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }

        // Entering fullscreen frees the orientation, only while the layout is visible
        override fun onLandscapeRequested() {
            if (layout.isVisible()) {
                setFullscreen(true)
                // UNSPECIFIED lets the system pick the orientation again, undoing the portrait
                // lock from onPortraitRequested.
                activity()?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            }
        }
    }

    private class OrderItemsLoader(private val orderId: Int) : ((Int) -> Single<GoodsOrderItemState>) {
        /**
         * Ignores p1 and loads the item for the order id given at construction, tagging the result
         * with that same id.
         */
        override fun invoke(p1: Int): Single<GoodsOrderItemState> =
                SuperappBridgeRegistry.api().goodsOrders().getOrderItem(orderId).map(OrderItemMapper(orderId))
    }

    private class OrderItemMapper(private val orderId: Int) : ((GoodsOrdersOrderItemDto) -> GoodsOrderItemState) {
        /**
         * Pairs the loaded item with the order id it was requested for.
         */
        override fun invoke(p1: GoodsOrdersOrderItemDto): GoodsOrderItemState =
                GoodsOrderItemState(p1, orderId)
    }

    private object GoodsOrderStatusProperty : (GoodsOrderItemState) -> GoodsOrdersOrderItemDto? {
        /**
         * May be null; callers must handle a state with no order item.
         */
        override fun invoke(p1: GoodsOrderItemState): GoodsOrdersOrderItemDto? = p1.orderItem
    }
}
