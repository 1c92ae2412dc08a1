/*
 * Handles three bridge calls that open a goods-order box, an order box and a subscription box.
 * Each call parses its JSON params and looks up the current web app through the bridge's browser
 * contract. It then hands the request to a view callback or replies with an error. Each entry
 * point first returns when its method is blocked, and acts only when isValid accepts the params. A
 * missing web app is answered with UNKNOWN_ERROR, while bad or unknown values get INVALID_PARAMS.
 * Subscription actions go to three helpers that check their id or item before calling the view.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsBridge
import com.vk.superapp.core.errors.VkAppsErrors
import app.superapp.view.AppBrowserContract
import org.json.JSONException
import org.json.JSONObject

/**
 * Feature class for order and subscription boxes
 */
class OrderBoxFeature(
    private val jsBridge: JsBridge
) {

    fun showGoodsOrder(
        params: String?
    ) {
        // When the method is blocked, this method sends nothing back.
        if (jsBridge.isBlocked(JsApiMethodType.SHOW_GOODS_ORDER_BOX)) return
        if (jsBridge.isValid(JsApiMethodType.SHOW_GOODS_ORDER_BOX, params)) {
            try {
                // Null params throw here and land in the catch below, so they are reported as
                // INVALID_PARAMS, the same as malformed JSON or a missing "type" that getString
                // rejects.
                val requestParams = JSONObject(params ?: throw NullPointerException())
                val type = requestParams.getString("type")
                // For example, {"type":"goods_order","external_item_id":"42"} yields
                // OrderInfo("goods_order", "42"), which is passed to onCheckAccess.
                val item = requestParams.optString("external_item_id")
                val application = getViewHolder()?.getWebApp()

                // This is checked before the type, so a missing web app is reported as
                // UNKNOWN_ERROR even when the type is also unknown.
                if (application == null) {
                    jsBridge.sendError(JsApiMethodType.SHOW_GOODS_ORDER_BOX, VkAppsErrors.Client.UNKNOWN_ERROR)
                    return
                }

                when (type) {
                    "goods_subscription", "goods_order" -> {
                        // The contract is fetched again here; if it or its view is null at this
                        // point, the call is skipped and no reply is sent.
                        getViewHolder()?.view?.onCheckAccess(
                            application,
                            OrderInfo(type, item)
                        )
                    }
                    else -> {
                        jsBridge.sendError(
                            JsApiMethodType.SHOW_GOODS_ORDER_BOX,
                            VkAppsErrors.Client.INVALID_PARAMS
                        )
                    }
                }
            } catch (t: Throwable) {
                // Every Throwable is caught, so a failure thrown inside onCheckAccess is also
                // reported as INVALID_PARAMS.
                jsBridge.sendError(
                    JsApiMethodType.SHOW_GOODS_ORDER_BOX,
                    VkAppsErrors.Client.INVALID_PARAMS
                )
            }
        }
    }

    fun showOrder(
        params: String?
    ) {
        if (jsBridge.isBlocked(JsApiMethodType.SHOW_ORDER_BOX)) return
        if (jsBridge.isValid(JsApiMethodType.SHOW_ORDER_BOX, params)) {
            try {
                val requestParams = JSONObject(params ?: throw NullPointerException())
                val type = requestParams.getString("type")
                // Unlike showGoodsOrder, the item comes from the "item" key, and only the type
                // "item" is accepted.
                val item = requestParams.optString("item")
                val application = getViewHolder()?.getWebApp()

                if (application == null) {
                    jsBridge.sendError(JsApiMethodType.SHOW_ORDER_BOX, VkAppsErrors.Client.UNKNOWN_ERROR)
                    return
                }

                when (type) {
                    "item" -> {
                        getViewHolder()?.view?.onRequestAccess(
                            application,
                            OrderInfo(type, item)
                        )
                    }
                    else -> {
                        jsBridge.sendError(
                            JsApiMethodType.SHOW_ORDER_BOX,
                            VkAppsErrors.Client.INVALID_PARAMS
                        )
                    }
                }
            } catch (t: Throwable) {
                jsBridge.sendError(
                    JsApiMethodType.SHOW_ORDER_BOX,
                    VkAppsErrors.Client.INVALID_PARAMS
                )
            }
        }
    }

    fun showSubscription(
        params: String?
    ) {
        if (jsBridge.isBlocked(JsApiMethodType.SHOW_SUBSCRIPTION_BOX)) return
        if (jsBridge.isValid(JsApiMethodType.SHOW_SUBSCRIPTION_BOX, params)) {
            try {
                val requestParams = JSONObject(params ?: throw NullPointerException())
                // The action picks the helper: "create" uses item, while "cancel" and "resume" use
                // subscriptionId.
                val action = requestParams.getString("action")
                val item = requestParams.optString("item")
                // A missing subscription_id becomes null; optInt gives 0 when it is not numeric,
                // so a 0 id is passed on in that case.
                val subscriptionId = if (requestParams.isNull("subscription_id")) null else requestParams.optInt("subscription_id")
                val application = getViewHolder()?.getWebApp()

                if (application == null) {
                    jsBridge.sendError(
                        JsApiMethodType.SHOW_SUBSCRIPTION_BOX,
                        VkAppsErrors.Client.UNKNOWN_ERROR
                    )
                    return
                }
                // For example, {"action":"cancel","subscription_id":7} calls
                // onSetLevel(application, 7); without subscription_id, cancelSubscription answers
                // INVALID_PARAMS.
                when (action) {
                    "cancel" -> {
                        cancelSubscription(
                            application,
                            subscriptionId
                        )
                    }
                    "create" -> {
                        createSubscription(
                            application,
                            item
                        )
                    }
                    "resume" -> {
                        resumeSubscription(
                            application,
                            subscriptionId
                        )
                    }
                    else -> {
                        jsBridge.sendError(
                            JsApiMethodType.SHOW_SUBSCRIPTION_BOX,
                            VkAppsErrors.Client.INVALID_PARAMS
                        )
                    }
                }
            } catch (t: JSONException) {
                // Only JSONException is caught here, so a missing "action" gives INVALID_PARAMS,
                // while other exceptions from the helpers or view callbacks pass on to the caller.
                jsBridge.sendError(
                    JsApiMethodType.SHOW_SUBSCRIPTION_BOX,
                    VkAppsErrors.Client.INVALID_PARAMS
                )
            }
        }
    }

    /**
     * Carries the request type and item to onCheckAccess or onRequestAccess; orderId defaults to
     * 0, is mutable, and is not assigned anywhere in this class.
     */
    data class OrderInfo(
        val type: String,
        val item: String,
        var orderId: Int = 0
    )

    /**
     * Sends INVALID_PARAMS under SHOW_SUBSCRIPTION_BOX when no id was given; otherwise it passes
     * the id to the view's onSetLevel.
     */
    fun cancelSubscription(
        application: WebApiApplication,
        subscriptionId: Int?
    ) {
        if (subscriptionId != null) {
            getViewHolder()?.view?.onSetLevel(application, subscriptionId)
        } else {
            jsBridge.sendError(
                JsApiMethodType.SHOW_SUBSCRIPTION_BOX,
                VkAppsErrors.Client.INVALID_PARAMS
            )
        }
    }

    /**
     * Applies the same check as cancelSubscription, but to the item string, and forwards it to
     * onAppPermission.
     */
    fun createSubscription(
        application: WebApiApplication,
        item: String?
    ) {
        if (item != null) {
            getViewHolder()?.view?.onAppPermission(application, item)
        } else {
            jsBridge.sendError(
                JsApiMethodType.SHOW_SUBSCRIPTION_BOX,
                VkAppsErrors.Client.INVALID_PARAMS
            )
        }
    }

    /**
     * Mirrors cancelSubscription, but forwards the id to onSetScore.
     */
    fun resumeSubscription(
        application: WebApiApplication,
        subscriptionId: Int?
    ) {
        if (subscriptionId != null) {
            getViewHolder()?.view?.onSetScore(application, subscriptionId)
        } else {
            jsBridge.sendError(
                JsApiMethodType.SHOW_SUBSCRIPTION_BOX,
                VkAppsErrors.Client.INVALID_PARAMS
            )
        }
    }

    /**
     * Get view holder instance
     * @return [AppBrowserContract]
     */
    fun getViewHolder(): AppBrowserContract? = jsBridge.getBrowserContract()
}
