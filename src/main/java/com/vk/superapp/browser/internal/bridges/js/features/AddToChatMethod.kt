/*
 * Handles the bridge request to add a mini app snippet to a chat. The request is validated and its
 * JSON parsed, and the call is then answered with a failure event: INACTIVE_SCREEN while the app
 * is not in the foreground, otherwise ACCESS_DENIED.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import app.connect.SuperappBridgeRegistry
import com.vk.core.util.Screen
import com.vk.superapp.SuperappRuntime
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsApiBridge
import com.vk.superapp.core.errors.VkAppsErrors
import app.bridge.api.CommandValidator
import app.miniapp.view.MiniAppScreen.MiniAppData
import org.json.JSONObject

internal class AddToChatMethod(
    private val bridge: JsApiBridge,
    private var callback: MiniAppData?,
) {
    companion object Factory {
        @Deprecated("Use `SnippetData.defaultSize` from :billing-bridge")
        private val SNIPPET_SIZE = Screen.dp(72)
    }

    private var snippetAdded: Boolean? = null

    fun addSnippetToChat(requestParams: String?) {
        val method = JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT
        // When CommandValidator.validate returns false, the method stops here and sends no event
        // of its own.
        if (!CommandValidator.validate(bridge, method, requestParams)) return

        // Parsed only to reject malformed JSON; the result is not used
        requestParams?.let { JSONObject(it) }
        callback?.userId

        // A call made while isInForeground() reports false fails with INACTIVE_SCREEN.
        if (!SuperappRuntime.isInForeground()) {
            bridge.sendEventFailed(method, VkAppsErrors.Client.INACTIVE_SCREEN)
            return
        }

        SuperappBridgeRegistry.billingBridge
        // When the screen is in the foreground, this method always answers with ACCESS_DENIED and
        // never sends a success event.
        bridge.sendEventFailed(method, VkAppsErrors.Client.ACCESS_DENIED)
    }

    fun setCallback(callback: MiniAppData?) {
        this.callback = callback
    }

    fun resetSnippetAdded() {
        snippetAdded = null
    }
}
