/*
 * Serves a mini app's requests for user data: phone, email, tokens, profile info, signed hashes
 * and in-app purchases. Each JS handler first passes the event to bridge.validateCommand and
 * returns without a reply when it fails. Phone and email are delegated to launch-parameter
 * commands on the UI thread, and tokens go to AuthFeature. Profile info, hashes and purchases
 * subscribe to Rx sources and turn each emission or error into sendEventSuccess, sendEventFailed
 * or sendError on the same bridge. filterUserBdate is applied to the profile before it is sent.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.app.Activity
import com.vk.superapp.bridges.SuperappPurchasesBridge.PurchaseResult
import com.vk.superapp.bridges.dto.MiniAppPaymentType
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsApiBridge
import com.vk.superapp.browser.internal.commands.controller.VkUiCommand
import com.vk.superapp.browser.internal.data.BDateVisibility
import com.vk.superapp.browser.internal.utils.withLifecycle
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.AppLogger2
import com.vk.superapp.core.utils.ExecutionUtils
import app.connect.SuperappBridgeRegistry
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.json.JSONException
import org.json.JSONObject
import com.google.android.gms.common.GoogleApiAvailability

internal open class UserDataFeatures(open val bridge: JsApiBridge, open val tokenManager: AuthFeature) {

    @Suppress("ReturnCount")
    fun getPhoneNumber(event: String?) {
        val appData = bridge.miniAppData
        // The command is reported to the group before validation, so rejected calls are reported
        // too.
        appData?.group?.onNewCommand(JsApiMethodType.GET_PHONE_NUMBER.method)
        if (!bridge.validateCommand(JsApiMethodType.GET_PHONE_NUMBER, event)) return
        val app = bridge.miniAppData ?: return
        // miniAppData is read again on the UI thread, so an app cleared by then skips execution,
        // while the userId comes from the app captured before the switch.
        ExecutionUtils.runOnUiThread {
            bridge.miniAppData?.run {
                // No reply is sent from here; without a PHONE command in the launch params the
                // request gets no answer from this method.
                launchParams?.getCommand(VkUiCommand.PHONE)?.apply {
                    execute(app.userId.toString())
                }
            }
        }
    }

    @Suppress("ReturnCount")
    fun getEmail(event: String?) {
        val appData = bridge.miniAppData
        appData?.group?.onNewCommand(JsApiMethodType.GET_EMAIL.method)
        if (!bridge.validateCommand(JsApiMethodType.GET_EMAIL, event)) return
        val app = bridge.miniAppData ?: return
        // Same flow as getPhoneNumber, using the EMAIL command.
        ExecutionUtils.runOnUiThread {
            bridge.miniAppData?.run {
                launchParams?.getCommand(VkUiCommand.EMAIL)?.apply {
                    execute(app.userId.toString())
                }
            }
        }
    }

    @Suppress("ReturnCount")
    fun getAuthToken(event: String?) {
        bridge.miniAppData?.group?.onNewCommand(JsApiMethodType.GET_AUTH_TOKEN.method)
        val type = JsApiMethodType.GET_AUTH_TOKEN
        if (!bridge.validateCommand(type, event)) return
        // A null event reaches AuthFeature as an empty string; the reply is produced there.
        tokenManager.requestAuth(event.orEmpty(), false, type)
    }

    @Suppress("ReturnCount")
    fun getSilentToken(event: String?) {
        bridge.miniAppData?.group?.onNewCommand(JsApiMethodType.GET_SILENT_TOKEN.method)
        val type = JsApiMethodType.GET_SILENT_TOKEN
        if (!bridge.validateCommand(type, event)) return
        // As in getAuthToken, a null event is passed on as an empty string.
        tokenManager.fetchUserTokens(event.orEmpty(), type)
    }

    @Suppress("ReturnCount")
    fun getUserInfo(event: String?) {
        bridge.miniAppData?.group?.onNewCommand(JsApiMethodType.GET_USER_INFO.method)
        if (!bridge.validateCommand(JsApiMethodType.GET_USER_INFO, event)) return
        try {
            // need is 0 without an event or without user_id, because optLong defaults to 0; for
            // example {"user_id":5} gives 5.
            val need = if (event != null) JSONObject(event).optLong("user_id") else 0L
            val infoObservable = SuperappBridgeRegistry.api().getApp()
                .getUserInfo(bridge.miniAppData?.userId ?: 0L, need)
            infoObservable.subscribe(
                { json ->
                    val info = json.optJSONArray("response")?.get(0) as JSONObject?
                    filterUserBdate(info)
                    // The first element of response is sent after filterUserBdate has trimmed its
                    // bdate.
                    bridge.sendEventSuccess(JsApiMethodType.GET_USER_INFO, checkNotNull(info))
                },
                {
                    bridge.sendError(JsApiMethodType.GET_USER_INFO, it)
                }
            ).also {
                // The subscription is added to the view's router; with no view or router it is not
                // kept anywhere.
                bridge.miniAppData?.view?.getRouter()?.add(it)
            }
        } catch (e: Exception) {
            // Any exception while parsing the event or building the request is reported as
            // INVALID_PARAMS and logged.
            bridge.sendEventFailed(JsApiMethodType.GET_USER_INFO, VkAppsErrors.Client.INVALID_PARAMS)
            AppLogger2.e(e)
        }
    }

    @Suppress("ReturnCount")
    fun createHash(event: String) {
        if (!bridge.validateCommand(JsApiMethodType.CREATE_HASH, event)) return
        try {
            val json = JSONObject(event)
            val requestPayload = json.optString("payload")
            val repo = SuperappBridgeRegistry.api().getApp()
            // userId is null when no app data is attached, and it is passed on as is.
            repo.createHash(bridge.miniAppData?.userId, requestPayload)
                .subscribe(
                    { hash ->
                        val hashJson = JSONObject()
                            .put("sign", hash.sign)
                            .put("ts", hash.ts)
                        // sign and ts are always present, while payload and edu_sign are added
                        // only when non-empty; a hash with an empty payload yields just sign and
                        // ts.
                        if (!hash.payload.isNullOrEmpty()) hashJson.put("payload", hash.payload)
                        if (!hash.eduSign.isNullOrEmpty()) hashJson.put("edu_sign", hash.eduSign)
                        bridge.sendEventSuccess(JsApiMethodType.CREATE_HASH, hashJson)
                    },
                    { error ->
                        if (error is IllegalArgumentException) {
                            // An IllegalArgumentException maps to INVALID_PARAMS; any other error
                            // is sent as a raw error.
                            bridge.sendEventFailed(
                                JsApiMethodType.CREATE_HASH,
                                VkAppsErrors.Client.INVALID_PARAMS
                            )
                        } else {
                            bridge.sendError(JsApiMethodType.CREATE_HASH, error)
                        }
                    }
                ).also {
                    // The view passed to withLifecycle is null when no app data is attached.
                    it.withLifecycle(bridge.miniAppData?.view)
                }
        } catch (e: JSONException) {
            // Only parsing of the event is caught here; request failures arrive through the error
            // callback above.
            bridge.sendEventFailed(JsApiMethodType.CREATE_HASH, VkAppsErrors.Client.INVALID_PARAMS)
        }
    }

    @Suppress("ReturnCount")
    fun inAppPurchase(event: String) {
        val json = event
        val type = JsApiMethodType.IN_APP_PURCHASE
        if (!bridge.validateCommand(type, json)) return
        // The mini app's userId must be listed in supportedAppIds, otherwise the purchase is
        // refused before the event is parsed.
        if (!SuperappBridgeRegistry.superappPurchasesBridge.supportedAppIds
                .contains(bridge.miniAppData?.userId)
        ) {
            bridge.sendEventFailed(
                type,
                VkAppsErrors.Client.UNSUPPORTED_PLATFORM
            )
            return
        }
        try {
            val jsonObject = JSONObject(json)
            // getString throws when either key is missing, and the catch below turns that into
            // INVALID_PARAMS.
            val merchantProductId = jsonObject.getString("merchant_product_id")
            val merchantPurchaseType = MiniAppPaymentType.fromString(jsonObject.getString("purchase_type"))
            // Without a view or activity the block is skipped and no reply is sent.
            bridge.miniAppData?.view?.activity?.let { activity ->
                // 0 is the Play services "available" status code
                val isGooglePlayAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == 0
                // Both Play services and the purchases bridge must be available; if either is
                // missing, UNSUPPORTED_PLATFORM is sent with is_google_services_unavailable set to
                // true.
                if (!isGooglePlayAvailable || !SuperappBridgeRegistry.superappPurchasesBridge.isAvailable()) {
                    bridge.sendEventFailed(
                        type,
                        VkAppsErrors.Client.UNSUPPORTED_PLATFORM,
                        details = "is_google_services_unavailable" to true
                    )
                    return
                }
                // An empty product id is rejected before any purchase starts.
                if (merchantProductId.isNullOrEmpty()) {
                    bridge.sendEventFailed(
                        type,
                        VkAppsErrors.Client.INVALID_PARAMS
                    )
                } else {
                    startPurchase(merchantProductId, merchantPurchaseType, activity)
                }
            }
        } catch (e: Exception) {
            // Any exception in this block is reported as INVALID_PARAMS.
            bridge.sendEventFailed(
                JsApiMethodType.IN_APP_PURCHASE,
                VkAppsErrors.Client.INVALID_PARAMS
            )
        }
    }

    /**
     * Observes the purchase on the main thread and maps each PurchaseResult to one bridge reply;
     * results not named in the when fall to UNKNOWN_ERROR.
     */
    fun startPurchase(
        merchantProductId: String,
        merchantPurchaseType: MiniAppPaymentType,
        activity: Activity
    ) = SuperappBridgeRegistry.superappPurchasesBridge
        .makeInAppPurchase(merchantProductId, merchantPurchaseType, activity)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { info ->
                when (info.result) {
                    PurchaseResult.SUCCESS -> {
                        val json = JSONObject().apply {
                            put("result", true)
                            // order_id is added only when present, so a null orderId sends
                            // {"result":true} alone.
                            info.orderId?.let { put("order_id", it) }
                        }
                        bridge.sendEventSuccess(
                            JsApiMethodType.IN_APP_PURCHASE,
                            json
                        )
                    }
                    PurchaseResult.CANCEL ->
                        bridge.sendEventFailed(
                            JsApiMethodType.IN_APP_PURCHASE,
                            VkAppsErrors.Client.USER_DENIED
                        )
                    // An unavailable item is reported as INVALID_PARAMS with item_unavailable set,
                    // not as a platform error.
                    PurchaseResult.UNAVAILABLE ->
                        bridge.sendEventFailed(
                            JsApiMethodType.IN_APP_PURCHASE,
                            VkAppsErrors.Client.INVALID_PARAMS,
                            details = Pair("item_unavailable", true)
                        )
                    PurchaseResult.CONNECTION_LOST ->
                        bridge.sendEventFailed(
                            JsApiMethodType.IN_APP_PURCHASE,
                            VkAppsErrors.Client.CONNECTION_LOST
                        )
                    else ->
                        bridge.sendEventFailed(
                            JsApiMethodType.IN_APP_PURCHASE,
                            VkAppsErrors.Client.UNKNOWN_ERROR
                        )
                }
            },
            {
                // A stream error, as opposed to a failed PurchaseResult, is also reported as
                // INVALID_PARAMS.
                bridge.sendEventFailed(
                    JsApiMethodType.IN_APP_PURCHASE,
                    VkAppsErrors.Client.INVALID_PARAMS
                )
            }
        )

    /**
     * Edits obj in place. HIDE removes bdate, HIDE_YEAR trims it, and any other visibility leaves
     * it unchanged.
     */
    @Throws(JSONException::class)
    fun filterUserBdate(obj: JSONObject?) {
        // optInt gives 0 when bdate_visibility is missing; for a null obj, fromCode receives null,
        // and nothing below runs.
        val bDateVisibility = BDateVisibility.fromCode(obj?.optInt("bdate_visibility"))
        if (obj != null && obj.has("bdate")) {
            if (bDateVisibility == BDateVisibility.HIDE) {
                obj.remove("bdate")
            }
            if (bDateVisibility == BDateVisibility.HIDE_YEAR) {
                val array = obj.getString("bdate").split(".")
                // the year is the last part of a full date
                if (array.size >= 3) {
                    // For example, "12.5.1990" splits into three parts and becomes "12.5", while
                    // "12.5" has two parts and is left as is.
                    obj.put("bdate", array.dropLast(1).joinToString("."))
                }
            }
        }
    }
}
