package com.vk.superapp.browser.ui

import android.content.pm.ActivityInfo
import android.widget.FrameLayout
import bridges.SuperappBridges
import com.vk.api.generated.goodsOrders.dto.GoodsOrdersOrderItemDto
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.core.extensions.isVisible
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebSubscriptionInfo
import com.vk.superapp.api.internal.requests.app.CreateSubscriptionResult
import com.vk.superapp.api.internal.requests.app.SubscriptionConfirmResult
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.ui.sheet.VkOrderResultSheetDialog
import com.vk.superapp.browser.internal.utils.FlashlightUtils
import com.vk.superapp.browser.utils.VkUiRxMethodEvent
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.ui.VkProgressDialog
import com.vk.superapp.core.utils.AppLogger2 as AppLogger
import app.bridge.api.CommandValidator
import app.browser2.AuthEvent
import io.reactivex.rxjava3.core.Observable as n_2
import oa0.q_2
import io.reactivex.rxjava3.core.Single as u_2
import org.json.JSONObject
import resources.StringRes
import subscriptions.SubscriptionItem

/**
 * Each nested class is a named callback. Most report a result to the JS bridge or update this
 * host's UI through the outer class.
 */
internal class WebAppHost {

    private class TitleMapper : Function1<SubscriptionItem, String> {
        override fun invoke(p1: SubscriptionItem) = p1.title
    }

    private inner class RecommendAppAction : () -> Unit {
        override fun invoke() {
            jsBridge().sendSuccess(JsApiMethodType.RECOMMEND_APP, CommandValidator.EmptyResult.toJson())
        }
    }

    private inner class RecommendAppErrorHandler : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            when {
                // code -1 is reported as a lost connection
                throwable is VKApiExecutionException && throwable.g() == -1 -> jsBridge().sendClientError(JsApiMethodType.RECOMMEND_APP,
                    VkAppsErrors.Client.CONNECTION_LOST)
                else -> jsBridge().onJsHandingFail(JsApiMethodType.RECOMMEND_APP)
            }
        }
    }

    private class SubscriptionInfoProvider(private val subscription: WebSubscriptionInfo) : Function1<Unit?, WebSubscriptionInfo> {
        override fun invoke(p1: Unit?): WebSubscriptionInfo {
            return subscription
        }
    }

    /**
     * On code -1 the toast shows only if showToast is set, and the error view is never shown. The
     * let block yields Unit either way, so run is skipped.
     */
    private inner class SubscriptionErrorHandler(private val showToast: Boolean) : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            (throwable as? VKApiExecutionException)?.takeIf { it.g() == -1 }?.let {
                if (showToast) {
                    SuperappBridges.ui().showToast(context().getString(StringRes.connection_lost))
                }
            } ?: run {
                // API errors are only shown in the view. Any other throwable is logged as well.
                if (throwable !is VKApiExecutionException) {
                    AppLogger.e(throwable)
                }
                subscriptionView().showError()
            }
        }
    }

    /**
     * The optional Int goes unchanged as the third argument of createSubscriptionByItem, and the
     * response is wrapped in AppItemState.
     */
    private class SubscriptionFetcher(
        private val app: WebApiApplication,
        private val item: String
    ) : (Int?) -> n_2<AppItemState> {
        override fun invoke(p1: Int?): n_2<AppItemState> =
            SuperappBridges.api().apps().createSubscriptionByItem(app.id, item, p1).s0(SubscriptionResultFactory())

        private class SubscriptionResultFactory : (CreateSubscriptionResult) -> AppItemState {
            override fun invoke(p1: CreateSubscriptionResult) = AppItemState(p1)
        }
    }

    /**
     * The throwable is ignored. Any failure runs noPermissionsCallback, and nothing happens when
     * it is null.
     */
    private class NoPermissionsErrorHandler(private val noPermissionsCallback: (() -> Unit)?) : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            noPermissionsCallback?.invoke()
        }
    }

    /**
     * The Boolean argument is ignored, so the web app always receives success true.
     */
    private inner class ShowRequestBoxSuccess : (Boolean) -> Unit {
        override fun invoke(p1: Boolean) {
            val result = JSONObject().put("success", true)
            jsBridge().sendSuccess(JsApiMethodType.SHOW_REQUEST_BOX, result)
        }
    }

    private class SubscriptionConfirmRequest(private val webApp: WebApiApplication) : (WebSubscriptionInfo) -> q_2<out SubscriptionConfirmResult> {
        override fun invoke(subscription: WebSubscriptionInfo): q_2<out SubscriptionConfirmResult> {
            // A null itemId is sent as an empty string.
            return SuperappBridges.api().apps()
                .confirmSubscription(webApp.id, subscription.id, subscription.itemId.orEmpty())
        }
    }

    /**
     * Same as SubscriptionFetcher, but the subscription is created by subscriptionId instead of by
     * item.
     */
    private class SubscriptionCreator(private val app: WebApiApplication, private val subscriptionId: Int) : (Int?) -> n_2<AppItemState> {
        override fun invoke(p1: Int?): n_2<AppItemState> {
            return SuperappBridges.api().apps()
                .createSubscription(app.id, subscriptionId, p1).s0(SubscriptionResultFactory())
        }

        private class SubscriptionResultFactory : (CreateSubscriptionResult) -> AppItemState {
            override fun invoke(p1: CreateSubscriptionResult) = AppItemState(p1)
        }
    }

    private inner class ShowRequestBoxError : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            jsBridge().sendError(JsApiMethodType.SHOW_REQUEST_BOX, VkAppsErrors.fromThrowable(p1))
        }
    }

    private class FlashlightResultHandler(private val completeCallback: (() -> Unit)?, private val noPermissionsCallback: (() -> Unit)?) : (FlashlightUtils.EnableFlashlightResult?) -> Unit {
        override fun invoke(result: FlashlightUtils.EnableFlashlightResult?) {
            // A null result or any other result value runs neither callback.
            when (result) {
                FlashlightUtils.EnableFlashlightResult.SUCCESS -> completeCallback?.invoke()
                FlashlightUtils.EnableFlashlightResult.NO_PERMISSIONS -> noPermissionsCallback?.invoke()
            }
        }
    }

    object NoOpEventHandler : (AuthEvent) -> Unit {
        override fun invoke(p1: AuthEvent) {
            // No-op
        }
    }

    private inner class OrderResultErrorHandler(private val progressDialog: VkProgressDialog) : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            // The dialog is dismissed before the error is reported, so the progress dialog never
            // stays under the result sheet.
            progressDialog.dismiss()
            jsBridge().sendError(JsApiMethodType.SHOW_GOODS_ORDER_BOX, VkAppsErrors.fromThrowable(p1))
            // The sheet is posted to run after the current UI work. If contentView is null, no
            // sheet is shown, but the JS error has already been sent.
            contentView?.post {
                VkOrderResultSheetDialog(context()).show(viewModel().app.title, VkOrderResultSheetDialog.Mode.NEGATIVE)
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

    /**
     * The dialog argument is unused. Only orderStatusMap is changed, marking this orderId as true.
     */
    private inner class OrderProgressHandler(private val orderId: Int) : (VkProgressDialog) -> Unit {
        override fun invoke(p1: VkProgressDialog) {
            orderStatusMap()[orderId] = true
        }
    }

    private inner class NotificationMenuUpdater : (Boolean) -> Unit {
        override fun invoke(p1: Boolean) {
            updateNotificationMenu(p1)
        }
    }

    private class ErrorLogReference : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            AppLogger.e(p1)
        }
    }

    inner class VkUiEventHandler : (VkUiRxMethodEvent) -> Unit {
        override fun invoke(event: VkUiRxMethodEvent) = handleVkUiRxEvent(event)
    }

    private inner class OrientationCallback(
            private val layout: FrameLayout
    ) : FullscreenListener {
        // Leaving fullscreen locks the screen to portrait
        override fun onPortraitRequested() {
            setFullscreen(false)
            // If activity() is null, fullscreen is still cleared but the orientation stays as it
            // was.
            activity()?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }

        // Entering fullscreen frees the orientation, only while the layout is visible
        override fun onLandscapeRequested() {
            // A landscape request while the layout is hidden is dropped entirely, so fullscreen is
            // not set.
            if (layout.isVisible()) {
                setFullscreen(true)
                activity()?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            }
        }
    }

    /**
     * The Int argument is ignored. The item is always loaded for the orderId given to the
     * constructor.
     */
    private class OrderItemsLoader(private val orderId: Int) : ((Int) -> u_2<GoodsOrderItemState>) {
        override fun invoke(p1: Int): u_2<GoodsOrderItemState> =
                SuperappBridges.api().goodsOrders().getOrderItem(orderId).y(OrderItemMapper(orderId))
    }

    private class OrderItemMapper(private val orderId: Int) : ((GoodsOrdersOrderItemDto) -> GoodsOrderItemState) {
        override fun invoke(p1: GoodsOrdersOrderItemDto): GoodsOrderItemState =
                GoodsOrderItemState(p1, orderId)
    }

    private object GoodsOrderStatusProperty : (GoodsOrderItemState) -> GoodsOrdersOrderItemDto? {
        /**
         * The result may be null, so callers must handle a state without an order status.
         */
        override fun invoke(p1: GoodsOrderItemState): GoodsOrdersOrderItemDto? = p1.goodsOrderStatus
    }
}
