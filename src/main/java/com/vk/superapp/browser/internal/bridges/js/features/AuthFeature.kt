/*
 * Handles a mini app page's authorization calls over the JS bridge: checking which scopes the app
 * already holds, requesting an access token, and reading stored user tokens. Token requests pass
 * through parseAuthParams, which requires app_id to match the running mini app, then through
 * startAuthRequest, which builds OAuth parameters from the first credentials it finds and asks the
 * auth bridge for a token. If that request fails with a consent-required error, showConsent opens
 * a share sheet and, on approval, calls startAuthRequest again with skipConsent set, so the sheet
 * is offered at most once per chain. Results and errors go back through the bridge under the
 * caller's method type.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.annotation.SuppressLint
import app.connect.SuperappBridgeRegistry
import com.vk.api.external.exceptions.VKWebAuthException
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.core.extensions.isNotNullOrEmpty
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsApiBridge
import com.vk.superapp.browser.ui.router.ShareTarget
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.extensions.joinWithSeparator
import com.vk.superapp.core.utils.AppLogger2
import com.vk.superapp.core.utils.ExecutionUtils
import oauth.OAuthParams
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal open class AuthFeature(open val bridge: JsApiBridge) {

    /**
     * Wraps each scope in an object with its allowed flag inside a "result" array; for example
     * {"friends": true} becomes {"result": [{"scope": "friends", "allowed": true}]}.
     */
    private fun scopesToJson(scopes: Map<String, Boolean>): JSONObject {
        val result = JSONObject()
        val items = scopes.map { (scope, allowed) ->
            JSONObject(mapOf("scope" to scope, "allowed" to allowed))
        }
        result.put("result", JSONArray(items))
        return result
    }

    internal fun checkAllowedScopes(data: String?) {
        val methodType = JsApiMethodType.CHECK_ALLOWED_SCOPES
        // Returns without doing anything more when the bridge does not accept the call.
        if (!bridge.validate(methodType, data)) return

        val application = bridge.miniAppData?.currentApplication ?: run {
            bridge.sendEventFailed(methodType, VkAppsErrors.Client.UNKNOWN_ERROR)
            return
        }

        try {
            // Null data becomes an empty string, which org.json rejects with a JSONException, so
            // it ends in the INVALID_PARAMS branch below.
            val json = JSONObject(data ?: "")
            // A missing "scopes" key yields an empty string, so the list comes out empty rather
            // than failing; for example "friends, ,wall" yields [friends, wall].
            val scopes = json.optString("scopes").split(",")
                .map { it.trim() }
                .filter { it.isNotBlank() }

            // The check uses the current application's id; the result map becomes the success
            // payload, and any error is converted by VkAppsErrors.fromThrowable.
            SuperappBridgeRegistry.api().getApp()
                .checkScopes(application.id, scopes)
                .subscribe(
                    { resultMap -> bridge.sendEventSuccess(methodType, scopesToJson(resultMap)) },
                    { bridge.sendResult(methodType, VkAppsErrors.fromThrowable(it)) }
                )
        } catch (_: JSONException) {
            bridge.sendEventFailed(methodType, VkAppsErrors.Client.INVALID_PARAMS)
        }
    }

    /**
     * Picks the key the token is requested under; groupId 42 gives "access_token_42", and null
     * gives the user-level "access_token".
     */
    internal fun accessTokenKey(groupId: Long?): String {
        return if (groupId != null) "access_token_$groupId" else "access_token"
    }

    /**
     * Returns null only after it has already sent a failure event, so callers simply return. It
     * reads the key "scope", not the "scopes" key that checkAllowedScopes uses.
     */
    private fun parseAuthParams(data: String, methodType: JsApiMethodType): Pair<Long, List<String>>? {
        return try {
            val json = JSONObject(data)
            val scopes = json.optString("scope").split(",")
                .map { it.trim() }
                .filter { it.isNotBlank() }

            if (!json.has("app_id")) {
                bridge.sendEventFailed(methodType, VkAppsErrors.Client.MISSING_PARAMS)
                return null
            }
            // A non-numeric app_id makes getLong throw a JSONException, which is reported below as
            // INVALID_PARAMS.
            val appId = json.getLong("app_id")
            val currentAppId = bridge.miniAppData?.currentApplication?.id?.toLong()
            // The requested app_id must equal the running mini app's id; when there is no current
            // application, the call is rejected as well.
            if (currentAppId == null || currentAppId != appId) {
                bridge.sendEventFailed(methodType, VkAppsErrors.Client.INVALID_PARAMS)
                return null
            }
            appId to scopes
        } catch (_: JSONException) {
            bridge.sendEventFailed(methodType, VkAppsErrors.Client.INVALID_PARAMS)
            null
        }
    }

    internal fun requestAuth(data: String, checkGroupIdParam: Boolean, methodType: JsApiMethodType) {
        try {
            val json = JSONObject(data)
            // The data is parsed twice, here to read group_id and again inside parseAuthParams.
            val (appId, scopes) = parseAuthParams(data, methodType) ?: return

            val groupId = if (checkGroupIdParam) {
                if (!json.has("group_id")) {
                    bridge.sendEventFailed(methodType, VkAppsErrors.Client.MISSING_PARAMS)
                    return
                }
                val gid = json.getLong("group_id")
                // Zero is accepted as a group id; only negative values are rejected.
                if (gid < 0) {
                    bridge.sendEventFailed(methodType, VkAppsErrors.Client.INVALID_PARAMS)
                    return
                }
                gid
            } else {
                // When checkGroupIdParam is false, any group_id in the data is ignored and the
                // token is stored under the user-level key.
                null
            }

            // The first attempt never skips consent, so the server can demand it; that case is
            // handled in startAuthRequest's error branch.
            startAuthRequest(
                appId = appId,
                scopes = scopes,
                skipConsent = false,
                method = methodType,
                groupId = groupId
            )
        } catch (_: JSONException) {
            bridge.sendEventFailed(methodType, VkAppsErrors.Client.INVALID_PARAMS)
        }
    }

    internal fun fetchUserTokens(data: String, method: JsApiMethodType) {
        // Only the validated app id is used; the parsed scopes are discarded.
        val (appId, _) = parseAuthParams(data, method) ?: return
        val disp = SuperappBridgeRegistry.routerBridge.getUserTokens(appId)
            .subscribe(
                { credentials ->
                    val tokens = JSONArray()
                    for (appCred in credentials) {
                        // putOpt leaves out null values, so missing credential fields are absent
                        // from the token object rather than written as null.
                        val tokenObj = JSONObject()
                            .putOpt("token", appCred.token)
                            .putOpt("ttl", appCred.ttlSeconds)
                            .putOpt("uuid", appCred.uuid)
                            .putOpt("first_name", appCred.firstName)
                            .putOpt("last_name", appCred.lastName)
                            .putOpt("phone", appCred.phone)
                            .putOpt("photo_50", appCred.photo50)
                            .putOpt("photo_100", appCred.photo100)
                            .putOpt("photo_200", appCred.photo200)
                            .putOpt("service_info", appCred.serviceInfo)

                        tokens.put(tokenObj)
                    }
                    val payload = JSONObject().put("tokens", tokens)
                    bridge.sendEventSuccess(method, payload)
                },
                { error ->
                    if (error is VKApiExecutionException && error.code == 15) {
                        bridge.sendResult(method, VkAppsErrors.createError(error.errorMsg, "access_denied", ""))
                    } else {
                        bridge.sendError(method, error)
                    }
                }
            )
        // The subscription is handed to the view's router; when there is no view it is not added
        // anywhere.
        bridge.miniAppData?.view?.getRouter()?.add(disp)
    }

    private fun showConsent(appId: Long, scopes: List<String>, groupId: Long?, methodType: JsApiMethodType) {
        // Stops when the bridge reports that this method cannot run now.
        if (!bridge.checkForBackgroundWork(methodType)) return

        // Any exception while reading the application counts as null, and the method reports
        // UNKNOWN_ERROR.
        val application = runCatching {
            bridge.miniAppData?.application
        }.getOrNull() ?: run {
            bridge.sendEventFailed(methodType, VkAppsErrors.Client.UNKNOWN_ERROR)
            return
        }

        bridge.miniAppData?.view?.showShareSheet(
            scopes,
            groupId,
            application,
            object : ShareTarget {
                // Retries with only the scopes the user granted and with skipConsent true, so a
                // second consent-required error cannot reopen the sheet.
                override fun onSuccess(resultScopes: List<String>) {
                    startAuthRequest(
                        appId = appId,
                        scopes = resultScopes,
                        skipConsent = true,
                        method = methodType,
                        groupId = groupId
                    )
                }

                override fun onCancel() {
                    bridge.sendEventFailed(methodType, VkAppsErrors.Client.USER_DENIED)
                }

                override fun onError(error: Throwable) {
                    bridge.sendError(methodType, error)
                }
            }
        )
    }

    @SuppressLint("CheckResult")
    internal fun startAuthRequest(appId: Long, scopes: List<String>, skipConsent: Boolean, method: JsApiMethodType, groupId: Long?) {
        ExecutionUtils.execute {
            val scope = scopes.joinWithSeparator(",")
            // With no page URL the request is dropped after a warning, and no event is sent back
            // to the page; return@execute leaves only this block.
            val redirectUrl = bridge.webViewHolder?.webView?.url ?: run {
                AppLogger2.warning("empty url on auth request!")
                return@execute
            }

            val action = bridge.authInfo
            // Throws IllegalStateException when no auth bridge is registered.
            val authState = checkNotNull(SuperappBridgeRegistry.authBridge)
            val banInfo = authState.banInfo
            val authStateData = authState.authState
            // The saved auth state is used for one request only
            authState.authState = null

            // Credentials: current login first, then ban info, then the saved auth state
            val (username, password) = when {
                // The current login must be non-empty to win, while ban info and the saved auth
                // state are taken whenever they exist, even if their login is empty.
                action.login.isNotNullOrEmpty() -> action.login to action.password
                banInfo != null -> banInfo.login to banInfo.password
                authStateData != null -> authStateData.login to authStateData.password
                else -> null to null
            }

            // The page URL goes as the source URL. The login and password fall back to empty
            // strings.
            val params = OAuthParams
                .create(
                    login = username.orEmpty(),
                    clientId = appId,
                    scope = scope,
                    sourceUrl = redirectUrl,
                    password = password.orEmpty(),
                    groupIds = groupId,
                    skipConsent = skipConsent
                )

            // The token key separates group tokens from user tokens, as accessTokenKey shows.
            authState
                .requestToken(appId, params, accessTokenKey(groupId))
                .subscribe(
                    { callbackResult ->
                        val payload = JSONObject()
                            .put("access_token", callbackResult.accessToken)
                            .put("scope", scope)

                        bridge.sendEventSuccess(
                            method,
                            payload
                        )
                        val app = bridge.miniAppData?.currentApplication
                        // Hides the keyboard after success unless the application asks to keep it.
                        if (app != null && !app.isKeyboardKept) {
                            bridge.miniAppData?.view?.hideKeyboard()
                        }
                    },
                    { rawError ->
                        val error = rawError.cause ?: rawError
                        // The type checks look at the cause when there is one, but the generic
                        // branch below still converts the unwrapped rawError.
                        if (!skipConsent && error is VKWebAuthException && error.isConsentRequired) {
                            // Consent is required: ask the user, then retry with the granted scopes
                            showConsent(appId, scopes, groupId, method)
                        } else {
                            val errContent = if (error is VKWebAuthException) {
                                // Null error fields are sent as empty strings.
                                VkAppsErrors.createError(error.error ?: "", error.errorReason ?: "", error.errorDescription ?: "")
                            } else {
                                VkAppsErrors.fromThrowable(rawError)
                            }
                            bridge.sendResult(method, errContent)
                        }
                    }
                )
        }
    }
}
