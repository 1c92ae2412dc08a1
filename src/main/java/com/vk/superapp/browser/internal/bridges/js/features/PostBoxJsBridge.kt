/*
 * Provides two JavaScript-callable methods that open post composers for a mini app and report
 * failures back through the shared JsApiBridge. Each call is tracked on the provider's group
 * first, then validated, then parsed. The new-post path passes the parsed fields straight to the
 * router. The wall path instead wraps the raw params into a URL built by the provider. The
 * provider can be replaced between calls through setProvider.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.webkit.JavascriptInterface
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsApiBridge
import com.vk.superapp.core.errors.VkAppsErrors
import ids.toUserId
import app.bridge.api.CommandValidator
import app.miniapp.view.MiniAppScreen
import org.json.JSONObject
import posting.NewPostParams
import app.connect.SuperappBridgeRegistry

class PostBoxJsBridge(
    @JvmField val bridge: JsApiBridge,
    @JvmField var provider: MiniAppScreen.MiniAppData?
) {

    @JavascriptInterface
    fun RenteLixShowNewPostBox(paramsStr: String?) {
        // Tracking happens before validation, so calls that are rejected are still counted; with
        // no provider or group nothing is tracked.
        provider?.group?.trackMethodCall(JsApiMethodType.SHOW_NEW_POST_BOX.methodName())

        // A failed validation ends the call here with no further event sent from this method.
        if (!CommandValidator.validate(bridge, JsApiMethodType.SHOW_NEW_POST_BOX, paramsStr)) return

        try {
            val params = JSONObject(paramsStr ?: "")
            // optLong yields 0 for a missing id, so an absent owner_id or author_id becomes a user
            // id of 0.
            val groupId = params.optLong("owner_id").toUserId()
            val contextAuthorId = params.optLong("author_id").toUserId()
            val textliveId = params.optInt("textlive_id")
            val allowedAttachments = params.optString("allowed_attachments")
            val charLimit = params.optInt("character_limit")
            val situationalSuggestId = params.optInt("situational_suggest_id")
            val post = params.optString("post")

            val newPostData = NewPostParams(groupId, contextAuthorId, textliveId, allowedAttachments, charLimit, situationalSuggestId)
            // Both router calls return true on success; the negation makes this branch run only
            // when the router refuses. For example, a non-empty "post" value with
            // openNewPostBoxWithText returning false leads to UNSUPPORTED_PLATFORM.
            if (when (post.isEmpty()) {
                    true -> !SuperappBridgeRegistry.routerBridge.openNewPostBox(newPostData)
                    false -> !SuperappBridgeRegistry.routerBridge.openNewPostBoxWithText(newPostData, post)
                }
            ) {
                bridge.sendEventFailed(JsApiMethodType.SHOW_NEW_POST_BOX, VkAppsErrors.Client.UNSUPPORTED_PLATFORM)
            }
        } catch (t: Throwable) {
            // Here parse and router errors go to handleMethodError, unlike the wall variant, which
            // reports INVALID_PARAMS.
            bridge.handleMethodError(JsApiMethodType.SHOW_NEW_POST_BOX, t)
        }
    }

    @JavascriptInterface
    fun RenteLixShowWallPostBox(paramsStr: String?) {
        provider?.group?.trackMethodCall(JsApiMethodType.SHOW_WALL_POST_BOX.methodName())

        if (!CommandValidator.validate(bridge, JsApiMethodType.SHOW_WALL_POST_BOX, paramsStr)) return

        try {
            val params = JSONObject()

            val originalParams = JSONObject(paramsStr)
            // request_id is dropped so that it neither counts as a real parameter nor reaches the
            // URL.
            originalParams.remove("request_id")

            // For example, {"request_id":"1"} is left with no keys and is answered with
            // MISSING_PARAMS.
            if (!originalParams.keys().hasNext()) {
                bridge.sendEventFailed(JsApiMethodType.SHOW_WALL_POST_BOX, VkAppsErrors.Client.MISSING_PARAMS)
                return
            }

            if (!originalParams.has("owner_id")) {
                // When the caller gives no owner_id, it defaults to the signed-in user's id;
                // checkNotNull throws if no auth bridge is registered.
                originalParams.put(
                    "owner_id",
                    checkNotNull(SuperappBridgeRegistry.authBridge).getAuth().userId.value
                )
            }
            params.put("params", originalParams)

            // With a null provider, no box opens and no failure event is sent.
            provider?.let {
                val url = it.buildUrl(params)?.replace("&", "?")
                val isSuccess = SuperappBridgeRegistry.routerBridge
                    .openWallPostBox(it.userId, it.isLocked, url)
                if (!isSuccess) {
                    bridge.sendEventFailed(JsApiMethodType.SHOW_WALL_POST_BOX, VkAppsErrors.Client.UNSUPPORTED_PLATFORM)
                }
            }

        } catch (t: Throwable) {
            // Any throwable, including a null or malformed paramsStr or a missing auth bridge, is
            // reported as INVALID_PARAMS.
            bridge.sendEventFailed(JsApiMethodType.SHOW_WALL_POST_BOX, VkAppsErrors.Client.INVALID_PARAMS)
        }
    }

    /**
     * Replaces the provider used for call tracking and for building the wall-post URL.
     */
    fun setProvider(provider: MiniAppScreen.MiniAppData?) {
        this.provider = provider
    }
}
