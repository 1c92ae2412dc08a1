/*
 * Connects a mini app's JavaScript bridge to card tokenization and to a secure token kept behind
 * biometric checks, and answers each call with a success, error or failure event under the same
 * JsApiMethodType. Each JS-facing handler first passes checkAccess, then argument validation, and
 * only then reaches the wallet service, the analytics id or AuthTokenStorage. Adding a card
 * registers activityResultListener with the host view before tokenization starts, and that
 * listener later turns the activity result into the ADD_CARD event. The host can be replaced
 * through setHost, and every handler reads it again on each call.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.connect.SuperappBridgeRegistry
import app.connect.TapAndPayBridge as SuperappTapAndPayBridge
import app.miniapp.view.MiniAppScreen
import com.vk.api.sdk.utils.HashUtils
import com.vk.core.extensions.toStringArray
import com.vk.core.util.DeviceUtils
import com.vk.navigation.ActivityResultListener
import com.vk.superapp.bridges.dto.tapandpay.VkTokenizationNetworkName
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsApiBridge
import com.vk.superapp.browser.internal.utils.VkUiAppIds
import com.vk.superapp.browser.internal.utils.withLifecycle
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ExecutionUtils
import app.bridge.api.validateArgs
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import tokenization.CardData
import tapandpay.TokenizationRequest
import pay.AuthTokenStorage
import pay.BiometricAuth
import resources.Strings
import org.json.JSONObject
import java.util.Locale

internal class TapAndPayBridge(
    private val bridge: JsApiBridge,
    private var host: MiniAppScreen.MiniAppData?
) {
    /**
     * Held in addCard while the listener is registered and tokenization is started, so one call's
     * pair of steps never interleaves with another call's.
     */
    private val lock = Any()
    /**
     * Resolved once when the object is built; checkNotNull throws IllegalStateException if the
     * registry holds no tap-and-pay bridge, so construction fails without one.
     */
    private val walletService: SuperappTapAndPayBridge =
        checkNotNull(SuperappBridgeRegistry.tapAndPayBridge)

    /**
     * A null context gives an error Single instead of throwing, and myTrackerId passes that error
     * to onRequestFailed.
     */
    fun getDeviceIdSingle(context: Context?): Single<String> {
        return if (context != null) {
            checkNotNull(SuperappBridgeRegistry.analyticsBridge).getAnalyticsId(context)
        } else {
            Single.error(IllegalStateException("No activity associated."))
        }
    }

    /**
     * The secure-token handlers use this to go on even when validateArgs rejects the arguments,
     * but only for the three ids in VK_PAY_APP_IDS.
     */
    fun isWelleZaAppId(appId: Long?): Boolean {
        return appId != null && VK_PAY_APP_IDS.contains(appId)
    }

    /**
     * Receives the result of the activity started by startAddCardActivity, and reports the outcome
     * to JavaScript as the ADD_CARD event.
     */
    private val activityResultListener = object : ActivityResultListener {

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            host?.view?.openSection(this)
            // Results carrying any other request code are ignored here, so unrelated activities
            // sharing the host view produce no ADD_CARD event.
            if (requestCode != ACTIVITY_REQUEST_CODE) {
                return
            }

            val result = JSONObject()
            // Any code other than RESULT_OK, including a cancel, is reported as USER_DENIED. If
            // the token extra is absent, org.json put with a null value leaves the key out of the
            // payload.
            if (resultCode == Activity.RESULT_OK) {
                result.put(
                    TOKEN_FIELD,
                    data?.getStringExtra(EXTRA_ISSUER_TOKEN_ID)
                )

                bridge.sendEventSuccess(JsApiMethodType.ADD_CARD, result)
            } else {
                bridge.sendEventError(
                    JsApiMethodType.ADD_CARD,
                    VkAppsErrors.Client.USER_DENIED
                )
            }
        }
    }

    fun setHost(host: MiniAppScreen.MiniAppData?) {
        this.host = host
    }

    fun startAddCardActivity(tokenizationRequest: TokenizationRequest) {
        // With no host view or no activity this returns without starting tokenization and without
        // sending any event.
        val view = host?.view ?: return
        val activity: Activity = view.activity ?: return
        getWalletService().startTokenization(activity, tokenizationRequest, ACTIVITY_REQUEST_CODE)
    }

    fun buildCanAddCardResult(
        galactionNetworks: Array<String>,
        tokenizationNetworkName: VkTokenizationNetworkName,
        mapper: (CanAddCardInfo) -> JSONObject
    ): Single<JSONObject> {
        val canAddCard = canAddCard(galactionNetworks, tokenizationNetworkName)

        // The mapper runs only after all three Singles emit; an error from any one of them fails
        // the combined Single.
        return Single.zip(
            canAddCard,
            getWalletService().getWalletId(),
            getWalletService().getDeviceId()
        ) { tokenIsFree, walletId, deviceId ->
            mapper(CanAddCardInfo(tokenIsFree, walletId, deviceId))
        }
    }

    fun canAddCard(
        galactionNetworks: Array<String>,
        tokenizationNetworkName: VkTokenizationNetworkName
    ): Single<Boolean> {
        return getWalletService().checkCardNetworks(galactionNetworks, tokenizationNetworkName)
    }

    fun checkAccess(type: JsApiMethodType): Boolean {
        // A null host is refused without an error event; a host whose app id is not trusted gets
        // ACCESS_DENIED sent.
        val app = host ?: return false
        if (VkUiAppIds.isTrustedApp(app.appId)) {
            return true
        }

        bridge.sendEventError(type, VkAppsErrors.Client.ACCESS_DENIED)
        return false
    }

    fun addCard(value: String?) {
        if (!checkAccess(JsApiMethodType.ADD_CARD)) {
            return
        }

        if (!bridge.validateArgs(JsApiMethodType.ADD_CARD, value)) {
            return
        }

        // Each getString below requires its key, so a missing field throws JSONException out of
        // this method before any activity is started.
        val json = JSONObject(value)
        val cardholderName = json.getString("cardholder_name")
        val lastDigits = json.getString("last_digits")
        // The "opc" value goes to TokenizationRequest as UTF-8 bytes.
        val cvc = json.getString("opc").toByteArray(kotlin.text.Charsets.UTF_8)
        val networkName = parseNetworkName(json)

        synchronized(lock) {
            // The listener must be registered before the activity starts, or the result from the
            // wallet service would have no receiver.
            host?.view?.openNavigation(activityResultListener)

            val cardData = CardData(
                cardholderName,
                lastDigits,
                networkName
            )

            val tokenizationRequest = TokenizationRequest(
                cardData,
                cvc
            )

            return@synchronized startAddCardActivity(tokenizationRequest)
        }
    }

    fun canAddVirtualCard(value: String?) {
        if (!checkAccess(JsApiMethodType.CAN_ADD_VIRTUAL_CARD_EVENT_NAME)) {
            return
        }

        if (!bridge.validateArgs(
                JsApiMethodType.CAN_ADD_VIRTUAL_CARD_EVENT_NAME,
                value
            )
        ) {
            return
        }

        val json = JSONObject(value)
        // toStringArray may return null; an empty array is passed on instead.
        val galactionNetworks =
            json.getJSONArray("device_tokens").toStringArray() ?: emptyArray()
        val tokenizationNetworkName = parseNetworkName(json)

        val result = JSONObject()
        // Wallet and device ids are added only when tokenIsFree is true. For example, a false
        // answer yields just {"result":false}.
        val mapper: (CanAddCardInfo) -> JSONObject = { canAdd ->
            result.put("result", canAdd.tokenIsFree)
            if (canAdd.tokenIsFree) {
                result.put(
                    "client_wallet_id",
                    canAdd.walletId
                )
                result.put(
                    "client_device_id",
                    canAdd.deviceId
                )
            }
            result
        }

        // Work runs on the io scheduler, and withLifecycle ties the subscription to the host view.
        buildCanAddCardResult(galactionNetworks, tokenizationNetworkName, mapper)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { json ->
                    bridge.sendEventSuccess(
                        JsApiMethodType.CAN_ADD_VIRTUAL_CARD_EVENT_NAME,
                        json
                    )
                }, { throwable ->
                    bridge.onRequestFailed(
                        JsApiMethodType.CAN_ADD_VIRTUAL_CARD_EVENT_NAME,
                        throwable
                    )
                }
            )
            .withLifecycle(host?.view)
    }

    fun myTrackerId(value: String?) {
        if (!checkAccess(JsApiMethodType.MY_TRACKER_ID)) {
            return
        }

        if (!bridge.validateArgs(JsApiMethodType.MY_TRACKER_ID, value)) {
            return
        }

        // Results are moved to the main thread before the event is built and sent.
        getDeviceIdSingle(bridge.getContext())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { trackerId ->
                    val result = JSONObject()
                    result.put("id", trackerId)
                    bridge.sendEventSuccess(JsApiMethodType.MY_TRACKER_ID, result)
                }, { throwable ->
                    bridge.onRequestFailed(
                        JsApiMethodType.MY_TRACKER_ID,
                        throwable
                    )
                }
            )
            .withLifecycle(host?.view)
    }

    fun secureTokenGet(value: String?) {
        if (!checkAccess(JsApiMethodType.SECURE_TOKEN_GET)) {
            return
        }

        // The handler goes on when the arguments validate or when the host app id is in
        // VK_PAY_APP_IDS; it stops only when both checks fail.
        if (!bridge.validateArgs(
                JsApiMethodType.SECURE_TOKEN_GET,
                value
            ) && !isWelleZaAppId(host?.appId)
        ) {
            return
        }

        // This holds the host's activity, which is used for the prompt strings and as the prompt's
        // owner; without one UNKNOWN_ERROR is sent.
        val deviceId = host?.view?.activity ?: run {
            bridge.sendEventFailed(
                JsApiMethodType.SECURE_TOKEN_GET,
                VkAppsErrors.Client.UNKNOWN_ERROR.toJson()
            )
            return
        }

        // The prompt's three callbacks map to three replies: success returns the stored token,
        // error reports UNSUPPORTED_PLATFORM, and failure reports USER_DENIED.
        ExecutionUtils.runOnMainThread {
            BiometricAuth.BiometricAuthBuilder()
                .setTitle(deviceId.getString(Strings.biometricTitle))
                .setSubtitle(deviceId.getString(Strings.biometricSubtitle))
                .setSuccessCallback {
                    val result = JSONObject()
                    result.put(
                        TOKEN_FIELD,
                        AuthTokenStorage.getAuthToken() ?: JSONObject.NULL
                    )
                    bridge.sendEventSuccess(JsApiMethodType.SECURE_TOKEN_GET, result)
                }
                .setErrorCallback {
                    bridge.sendEventFailed(
                        JsApiMethodType.SECURE_TOKEN_GET,
                        VkAppsErrors.Client.UNSUPPORTED_PLATFORM.toJson()
                    )
                }
                .setFailedCallback {
                    bridge.sendEventFailed(
                        JsApiMethodType.SECURE_TOKEN_GET,
                        VkAppsErrors.Client.USER_DENIED.toJson()
                    )
                }
                .show(deviceId as FragmentActivity)
        }
    }

    fun secureTokenGetInfo(value: String?) {
        if (!checkAccess(JsApiMethodType.SECURE_TOKEN_GET_INFO)) {
            return
        }

        if (!bridge.validateArgs(JsApiMethodType.SECURE_TOKEN_GET_INFO, value) && !isWelleZaAppId(
                host?.appId
            )
        ) {
            return
        }

        ExecutionUtils.runOnMainThread {
            val activity = host?.view?.activity
            val info = JSONObject()
            // Only a present activity without biometrics gives available false. With a null
            // activity the full block is still sent, and device_id is then hashed from empty input
            // instead of the device id.
            if (activity != null && !BiometricAuth.isAvailable(activity)) {
                info.put("available", false)
            } else {
                info.put("available", true)
                info.put("access_requested", true)
                info.put("allowed", true)
                // Reports whether AuthTokenStorage holds a token, without reading the token out.
                info.put("stored", AuthTokenStorage.getAuthToken() != null)
                info.put("type", "finger")
                info.put(
                    "device_id",
                    HashUtils.hash(
                        if (activity == null) "" else DeviceUtils.getDeviceId() ?: ""
                    )
                )
            }
            bridge.sendEventSuccess(JsApiMethodType.SECURE_TOKEN_GET_INFO, info)
        }
    }

    fun secureTokenRemove(value: String?) {
        if (!checkAccess(JsApiMethodType.SECURE_TOKEN_REMOVE)) {
            return
        }

        if (!bridge.validateArgs(
                JsApiMethodType.SECURE_TOKEN_REMOVE,
                value
            ) && !isWelleZaAppId(host?.appId)
        ) {
            return
        }

        // With no activity the handler returns without sending any event.
        val activity = host?.view?.activity ?: return

        ExecutionUtils.runOnMainThread {
            if (!BiometricAuth.isAvailable(activity)) {
                bridge.sendEventFailed(
                    JsApiMethodType.SECURE_TOKEN_REMOVE,
                    VkAppsErrors.Client.UNSUPPORTED_PLATFORM.toJson()
                )
                return@runOnMainThread
            }
            // Storing null clears the token, so a later secureTokenGetInfo reports stored false.
            AuthTokenStorage.setAuthToken(null)
            val result = JSONObject()
            result.put("result", true)
            bridge.sendEventSuccess(JsApiMethodType.SECURE_TOKEN_REMOVE, result)
        }
    }

    fun secureTokenRequestAccess(value: String?) {
        if (!checkAccess(JsApiMethodType.SECURE_TOKEN_REQUEST_ACCESS)) {
            return
        }

        if (!bridge.validateArgs(
                JsApiMethodType.SECURE_TOKEN_REQUEST_ACCESS,
                value
            ) && !isWelleZaAppId(host?.appId)
        ) {
            return
        }

        val activity = host?.view?.activity ?: return

        // Access is granted whenever biometrics are available; no prompt is shown here.
        ExecutionUtils.runOnMainThread {
            if (!BiometricAuth.isAvailable(activity)) {
                bridge.sendEventFailed(
                    JsApiMethodType.SECURE_TOKEN_REQUEST_ACCESS,
                    VkAppsErrors.Client.UNSUPPORTED_PLATFORM.toJson()
                )
                return@runOnMainThread
            }
            val result = JSONObject()
            result.put("result", true)
            bridge.sendEventSuccess(JsApiMethodType.SECURE_TOKEN_REQUEST_ACCESS, result)
        }
    }

    fun secureTokenSet(value: String?) {
        if (!checkAccess(JsApiMethodType.SECURE_TOKEN_SET)) {
            return
        }

        if (!bridge.validateArgs(
                JsApiMethodType.SECURE_TOKEN_SET,
                value
            ) && !isWelleZaAppId(host?.appId)
        ) {
            return
        }

        // The payload is checked for a token key before the activity lookup, and it is parsed
        // again on the next line.
        if (value == null || !JSONObject(value).has(TOKEN_FIELD)) {
            bridge.sendEventFailed(
                JsApiMethodType.SECURE_TOKEN_SET,
                VkAppsErrors.Client.INVALID_PARAMS.toJson()
            )
            return
        }
        val token = JSONObject(value).getString(TOKEN_FIELD)

        val activity = host?.view?.activity ?: return

        ExecutionUtils.runOnMainThread {
            if (!BiometricAuth.isAvailable(activity)) {
                bridge.sendEventFailed(
                    JsApiMethodType.SECURE_TOKEN_SET,
                    VkAppsErrors.Client.UNSUPPORTED_PLATFORM.toJson()
                )
                return@runOnMainThread
            }
            AuthTokenStorage.setAuthToken(token)
            val result = JSONObject()
            result.put("result", true)
            bridge.sendEventSuccess(JsApiMethodType.SECURE_TOKEN_SET, result)
        }
    }

    fun parseNetworkName(json: JSONObject): VkTokenizationNetworkName {
        // A missing key or an unknown name makes valueOf throw IllegalArgumentException, and the
        // result falls back to MASTERCARD. For example, "mastercard" becomes "MASTERCARD" and
        // matches directly.
        val networkName = json.optString(JSON_NETWORK_NAME)
        return try {
            // Locale.US keeps the uppercasing the same on every device locale.
            VkTokenizationNetworkName.valueOf(networkName.uppercase(Locale.US))
        } catch (e: IllegalArgumentException) {
            null
        } ?: VkTokenizationNetworkName.MASTERCARD
    }

    /**
     * init is called again with the bridge context on each access; checkNotNull throws if the
     * bridge has no context.
     */
    fun getWalletService(): SuperappTapAndPayBridge =
        walletService.also {
            it.init(checkNotNull(bridge.getContext()))
        }

    data class CanAddCardInfo(
        val tokenIsFree: Boolean,
        val walletId: String,
        val deviceId: String
    )

    companion object {
        /**
         * onActivityResult compares incoming results with this code to find the ones from
         * startTokenization.
         */
        private const val ACTIVITY_REQUEST_CODE = 10051

        private const val EXTRA_ISSUER_TOKEN_ID = "extra_issuer_token_id"

        /**
         * Widened to Long so they compare directly with the host's appId.
         */
        private val VK_PAY_APP_IDS = arrayOf(
            VkUiAppIds.APP_ID_VK_PAY_OLD.id.toLong(),
            VkUiAppIds.APP_ID_VK_PAY.id.toLong(),
            VkUiAppIds.APP_ID_VK_PAY_LOCAL.id.toLong()
        )

        private const val JSON_NETWORK_NAME = "network_name"

        /**
         * The key used both in the ADD_CARD result and in the secure-token payloads and replies.
         */
        private const val TOKEN_FIELD = "token"
    }
}
