/*
 * Bridges wallet-related JavaScript requests from a mini app to native code: adding a payment
 * card, checking whether a virtual card can be added, returning a tracker id, and storing, reading
 * or removing a secure token behind a biometric prompt. Each public entry point validates the
 * request through the bridge and reports back to the web side through bridge success or error
 * calls. The container is mutable and is read at call time, so every view-dependent path follows
 * whatever was last passed to setContainer. Card adding registers resultListener before starting
 * the card flow, and the listener removes itself when a result arrives.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.superapp.view.AppBrowserContract
import app.token.TokenizationData
import cards.TokenizationReplenishCardBuffer
import com.vk.core.extensions.toStringArray
import com.vk.core.util.DeviceIdProvider
import com.vk.navigation.ActivityResultListener
import com.vk.superapp.bridges.dto.tapandpay.VkTokenizationNetworkName
import com.vk.superapp.browser.internal.bridges.ApiBridge
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsBridge
import com.vk.superapp.browser.internal.utils.SecureTokenStorage
import com.vk.superapp.browser.internal.utils.ViewUtils
import com.vk.superapp.browser.internal.utils.VkUiAppIds
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.AsyncRunner
import com.vk.superapp.welleza.VkTouchIdHelper
import io.reactivex.rxjava3.core.Single
import org.json.JSONObject
import resources.StringResources
import tokenization.TokenizationHolder
import tokenization.TokenizationManager
import java.util.Locale

/**
 * Holds the bridge used for all replies; container may be null, which silently disables the paths
 * that need a view or activity.
 */
internal class WalletJsFeature(private val bridge: JsBridge, private var container: AppBrowserContract?) {

    /**
     * Serializes listener registration and card processing when several addCard calls arrive on
     * different threads.
     */
    private val lock = Any()

    init {
        // Runs on every construction, before any method here can reach TokenizationHolder.
        TokenizationHolder.initialize()
    }

    // Receives the result of the card provisioning screen
    private val resultListener = object : ActivityResultListener {
        // Unregisters first so the listener handles at most one result per addCard registration;
        // results with any other request code are dropped without a reply. With RESULT_OK the
        // token id extra is copied; if the extra is missing, JSONObject.put with a null value
        // leaves the key out and an empty object is sent.
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            container?.getView()?.removeActivityResultListener(this)
            if (requestCode == REQUEST_CODE_PROVISION_CARD) {
                val result = JSONObject()
                if (resultCode == Activity.RESULT_OK) {
                    with(result) {
                        put(PARAM_TOKEN_ID, data?.getStringExtra(EXTRA_ISSUER_TOKEN_ID))
                    }
                    bridge.sendSuccess(JsApiMethodType.ADD_CARD, result)
                } else {
                    bridge.sendClientError(JsApiMethodType.ADD_CARD, VkAppsErrors.Client.USER_DENIED)
                }
            }
        }
    }

    /**
     * Replacing the container does not move a listener already registered on the old view.
     */
    fun setContainer(container: AppBrowserContract?) {
        this.container = container
    }

    private fun getContextOrThrow(): TokenizationManager {
        bridge.getContext()
        throw NullPointerException()
    }

    private fun getWalletIdSingle(context: Context?): Single<String> {
        if (context == null) {
            return Single.p(IllegalStateException("No activity associated."))
        }

        TokenizationHolder.get()
        throw NullPointerException()
    }

    /**
     * Returns false without saving when there is no app info provider or start time. The start
     * time is the same value readWalletInfo reads with, so set, get and remove address one stored
     * entry; passing null is how removeSecureToken clears it.
     */
    private fun storeSecureToken(token: String?): Boolean {
        val startTime = bridge.getAppInfoProvider()?.getStartTime() ?: return false
        SecureTokenStorage.saveToken(token, startTime)
        return true
    }

    private fun processCardAdd(tokenData: TokenizationData?) {
        val view = container?.getView()

        // With no activity this returns without sending any reply to the web side.
        if (view?.getActivity() == null) {
            return
        }

        getContextOrThrow()
        throw NullPointerException()
    }

    private fun buildCanAddCardSingle(tokens: Array<String>, networkName: VkTokenizationNetworkName, mapper: (CanAddCardInfo) -> (JSONObject)): Single<JSONObject> {
        checkCanAddCard(tokens, networkName)
        getContextOrThrow()
        throw NullPointerException()
    }

    private fun checkCanAddCard(tokens: Array<String>, networkName: VkTokenizationNetworkName): Single<Boolean> {
        getContextOrThrow()
        throw NullPointerException()
    }

    /**
     * Passes the container's getStartTime value to VkUiAppIds.isTrustedApp. A null container or
     * value returns false with no error sent; a negative check sends ACCESS_DENIED.
     */
    private fun checkAccess(type: JsApiMethodType): Boolean {
        val appId = container?.getStartTime() ?: return false
        val hasAccess = VkUiAppIds.isTrustedApp(appId)
        if (!hasAccess) {
            bridge.sendClientError(type, VkAppsErrors.Client.ACCESS_DENIED)
        }
        return hasAccess
    }

    /**
     * Checks run in order: access, then request validity, then parsing. getString throws
     * JSONException when a required field is absent, and the opc value is turned into UTF-8 bytes,
     * the Kotlin default.
     */
    fun addCard(data: String?) {
        val type = JsApiMethodType.ADD_CARD
        if (!checkAccess(type)) return

        if (!bridge.checkRequest(type, data)) {
            return
        }

        val payload = JSONObject(data)

        val cardholderName = payload.getString(PARAM_CARDHOLDER_NAME)
        val lastDigits = payload.getString(PARAM_LAST_DIGITS)
        val cvv = payload.getString(PARAM_OPC).toByteArray()
        val networkName = payload.parseNetworkName()

        synchronized(lock) {
            // The listener must be registered before the card flow starts, or the provisioning
            // result would have no receiver.
            container?.getView()?.addActivityResultListener(resultListener)

            val buffer = TokenizationReplenishCardBuffer(
                cardholderName,
                lastDigits,
                networkName,
            )
            processCardAdd(TokenizationData(buffer, cvv))
        }
    }

    fun canAddVirtualCard(data: String?) {
        val type = JsApiMethodType.CAN_ADD_VIRTUAL_CARD_EVENT_NAME
        if (!checkAccess(type)) return

        if (!bridge.checkRequest(type, data)) {
            return
        }

        val payload = JSONObject(data)

        // A null array after conversion becomes an empty array through orEmpty, so checkCanAddCard
        // always receives a non-null array.
        val tokens = payload.getJSONArray(PARAM_DEVICE_TOKENS)
            .toStringArray()
            ?.r0()
            .orEmpty()

        val networkName = payload.parseNetworkName()

        val result = JSONObject()
        // The mapper fills the shared result object. For example, tokenIsFree = false yields
        // {"result": false}, while true also adds client_wallet_id and client_device_id.
        val checkCanAddCardSingle = buildCanAddCardSingle(tokens, networkName) { info ->
            result.apply {
                put("result", info.tokenIsFree)
                if (info.tokenIsFree) {
                    put("client_wallet_id", info.walletId)
                    put("client_device_id", info.deviceId)
                }
            }
        }.J(ze0.a_2.c())
            .H(
                { obj -> bridge.sendSuccess(JsApiMethodType.CAN_ADD_VIRTUAL_CARD_EVENT_NAME, obj) },
                { error -> bridge.sendThrowableError(JsApiMethodType.CAN_ADD_VIRTUAL_CARD_EVENT_NAME, error) }
            )

        // Ties the subscription to the view's lifecycle so it is released when the view is
        // destroyed.
        ViewUtils.disposeOnDestroy(checkCanAddCardSingle, container?.getView())
    }

    fun getTrackerId(data: String?) {
        val type = JsApiMethodType.MY_TRACKER_ID
        if (!checkAccess(type)) return

        if (!bridge.checkRequest(type, data)) {
            return
        }

        // With no context, getWalletIdSingle yields an IllegalStateException that reaches
        // sendThrowableError; on success the reply is {"id": trackerId}.
        val getWalletInfoDisposable = getWalletIdSingle(bridge.getContext())
            .z(me0.b_2.e())
            .H(
                { trackerId ->
                    val responseJson = JSONObject().apply {
                        put(PARAM_ID, trackerId)
                    }

                    bridge.sendSuccess(JsApiMethodType.MY_TRACKER_ID, responseJson)
                },
                { error -> bridge.sendThrowableError(JsApiMethodType.MY_TRACKER_ID, error) }
            )

        if (getWalletInfoDisposable != null) {
            ViewUtils.disposeOnDestroy(getWalletInfoDisposable, container?.getView())
        }
    }

    /**
     * Gated only by checkRequest, with no checkAccess call. The prompt needs the activity to be a
     * FragmentActivity. Biometric error maps to UNSUPPORTED_PLATFORM and failure to USER_DENIED;
     * with no activity, UNKNOWN_ERROR is sent at once.
     */
    fun getSecureToken(callbackId: String?) {
        val type = JsApiMethodType.SECURE_TOKEN_GET
        if (!bridge.checkRequest(type, callbackId)) {
            return
        }

        val view = container?.getView()
        view?.getActivity()?.let { activity ->
            AsyncRunner.runAsync {
                VkTouchIdHelper.Builder()
                    .setTitle(activity.getString(StringResources.secureTokenTitle))
                    .setSubtitle(activity.getString(StringResources.secureTokenSubtitle))
                    .setSuccessCallback {
                        val responseJson = JSONObject().apply {
                            // JSONObject.NULL keeps the "token" key present, as null, when nothing
                            // is stored.
                            put("token", readWalletInfo() ?: JSONObject.NULL)
                        }
                        bridge.sendSuccess(JsApiMethodType.SECURE_TOKEN_GET, responseJson)
                    }
                    .setErrorCallback {
                        bridge.sendError(
                            JsApiMethodType.SECURE_TOKEN_GET,
                            VkAppsErrors.Client.UNSUPPORTED_PLATFORM.createError()
                        )
                    }
                    .setFailCallback {
                        bridge.sendError(
                            JsApiMethodType.SECURE_TOKEN_GET,
                            VkAppsErrors.Client.USER_DENIED.createError()
                        )
                    }
                    .authenticate(activity as FragmentActivity)
            }
        } ?: bridge.sendError(
            type,
            VkAppsErrors.Client.UNKNOWN_ERROR.createError()
        )
    }

    /**
     * Without an activity or biometric hardware the reply is just {"available": false}. Otherwise
     * available, access_requested and allowed are fixed to true, and stored reflects whether a
     * token can be read for the current start time.
     */
    fun getSecureTokenInfo(callbackId: String?) {
        if (!bridge.checkRequest(JsApiMethodType.SECURE_TOKEN_GET_INFO, callbackId)) {
            return
        }
        AsyncRunner.runAsync {
            val activity = container?.getView()?.getActivity()
            JSONObject().also { responseJson ->
                if (activity != null && VkTouchIdHelper.hasBiometric(activity)) {
                    responseJson.put("available", true)
                    responseJson.put("access_requested", true)
                    responseJson.put("allowed", true)
                    responseJson.put("stored", readWalletInfo() != null)
                    responseJson.put("type", "finger")
                    val deviceIdRaw = activity?.let { DeviceIdProvider.getDeviceId(it) } ?: ""
                    // The raw device id, or an empty string when there is no activity, is passed
                    // through the SDK utility before it is sent.
                    responseJson.put("device_id", com.vk.api.sdk.utils.o_2.a_2.a(deviceIdRaw))
                } else {
                    responseJson.put("available", false)
                }
            }.let {
                bridge.sendSuccess(JsApiMethodType.SECURE_TOKEN_GET_INFO, it)
            }
        }
    }

    /**
     * Clears the token by storing null. The result is false when no start time is available; with
     * no activity no reply is sent.
     */
    fun removeSecureToken(callbackId: String?) {
        if (!bridge.checkRequest(JsApiMethodType.SECURE_TOKEN_REMOVE, callbackId)) {
            return
        }

        container?.getView()?.getActivity()?.let { activity ->
            AsyncRunner.runAsync {
                if (!VkTouchIdHelper.hasBiometric(activity)) {
                    bridge.sendError(
                        JsApiMethodType.SECURE_TOKEN_REMOVE,
                        VkAppsErrors.Client.UNSUPPORTED_PLATFORM.createError()
                    )
                } else {
                    val result = storeSecureToken(null)
                    JSONObject().apply {
                        put("result", result)
                    }.let {
                        bridge.sendSuccess(JsApiMethodType.SECURE_TOKEN_REMOVE, it)
                    }
                }
            }
        }
    }

    /**
     * Only runs the biometric prompt and reports its outcome; nothing is read or stored.
     */
    fun requestSecureTokenAccess(callbackId: String?) {
        if (!bridge.checkRequest(JsApiMethodType.SECURE_TOKEN_REQUEST_ACCESS, callbackId)) {
            return
        }
        container?.getView()?.getActivity()?.let { activity ->
            AsyncRunner.runAsync {
                VkTouchIdHelper.Builder()
                    .setTitle(activity.getString(StringResources.secureTokenTitle))
                    .setSubtitle(activity.getString(StringResources.secureTokenSubtitle))
                    .setSuccessCallback {
                        bridge.sendSuccess(
                            JsApiMethodType.SECURE_TOKEN_REQUEST_ACCESS,
                            ApiBridge.successResult()
                        )
                    }
                    .setErrorCallback {
                        bridge.sendError(
                            JsApiMethodType.SECURE_TOKEN_REQUEST_ACCESS,
                            VkAppsErrors.Client.UNSUPPORTED_PLATFORM.createError()
                        )
                    }
                    .setFailCallback {
                        bridge.sendError(
                            JsApiMethodType.SECURE_TOKEN_REQUEST_ACCESS,
                            VkAppsErrors.Client.USER_DENIED.createError()
                        )
                    }
                    .authenticate(activity as FragmentActivity)
            }
        }
    }

    fun setSecureToken(data: String?) {
        val type = JsApiMethodType.SECURE_TOKEN_SET
        if (!bridge.checkRequest(type, data)) {
            return
        }

        // The payload is parsed once for the check and again for the value. A missing "token" key
        // sends INVALID_PARAMS and returns before any activity or biometric check.
        val token = if (data != null && JSONObject(data).has("token")) {
            JSONObject(data).getString("token")
        } else {
            bridge.sendError(
                type,
                VkAppsErrors.Client.INVALID_PARAMS.createError()
            )
            return
        }

        container?.getView()?.getActivity()?.let { activity ->
            AsyncRunner.runAsync {
                if (!VkTouchIdHelper.hasBiometric(activity)) {
                    bridge.sendError(
                        type,
                        VkAppsErrors.Client.UNSUPPORTED_PLATFORM.createError()
                    )
                } else {
                    // result is false when no start time is available, in which case nothing is
                    // saved.
                    val result = storeSecureToken(token)
                    JSONObject().apply {
                        put("result", result)
                    }.let {
                        bridge.sendSuccess(JsApiMethodType.SECURE_TOKEN_SET, it)
                    }
                }
            }
        }
    }

    /**
     * A missing app info provider passes null as the start time to readToken.
     */
    private fun readWalletInfo(): String? = SecureTokenStorage.readToken(bridge.getAppInfoProvider()?.getStartTime())

    /**
     * Carries the outcome of the add-card check together with the ids that are reported only when
     * tokenIsFree is true.
     */
    data class CanAddCardInfo(
        val tokenIsFree: Boolean,
        val walletId: String,
        val deviceId: String
    )

    // Unknown or missing network names fall back to MASTERCARD
    private fun JSONObject.parseNetworkName(): VkTokenizationNetworkName {
        // optString returns an empty string for a missing key, and valueOf on it throws
        // IllegalArgumentException, which leads to the fallback. Uppercasing with Locale.US keeps
        // the result independent of the device locale, so "mastercard" becomes "MASTERCARD".
        val networkName = optString(PARAM_NETWORK_NAME)
        val parsed = networkName?.let {
            try {
                VkTokenizationNetworkName.valueOf(it.uppercase(Locale.US))
            } catch (e: IllegalArgumentException) {
                null
            }
        }
        return parsed ?: VkTokenizationNetworkName.MASTERCARD
    }

    companion object {
        /**
         * resultListener compares incoming results against this code; the card flow must start its
         * activity with the same value.
         */
        private const val REQUEST_CODE_PROVISION_CARD = 10051
        private const val EXTRA_ISSUER_TOKEN_ID = "extra_issuer_token_id"
        private const val PARAM_TOKEN_ID = "token"
        private const val PARAM_CARDHOLDER_NAME = "cardholder_name"
        private const val PARAM_LAST_DIGITS = "last_digits"
        /**
         * The value of this field becomes the cvv byte array passed into TokenizationData.
         */
        private const val PARAM_OPC = "opc"
        private const val PARAM_DEVICE_TOKENS = "device_tokens"
        private const val PARAM_ID = "id"
        private const val PARAM_NETWORK_NAME = "network_name"
    }
}
