/*
 * Answers an OPEN_APP request from the router's outcome. Invalid params and an inactive screen
 * each send a failure with the matching error, and success sends a success result.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import app.browser2.AuthEvent
import app.bridge.api.CommandValidator

class OpenAppCallback(
    private val bridge: JsApiBridge,
    private val sendAuthEvent: Boolean
) : SuperappUiRouterBridge.OpenAppListener {
    override fun onInvalidParams() {
        bridge.sendEventFailed(JsApiMethodType.OPEN_APP, VkAppsErrors.Client.INVALID_PARAMS)
    }

    override fun onInactiveScreen() {
        bridge.sendEventFailed(JsApiMethodType.OPEN_APP, VkAppsErrors.Client.INACTIVE_SCREEN)
    }

    override fun onSuccess() {
        bridge.sendEventSuccess(JsApiMethodType.OPEN_APP, CommandValidator.Companion.successResult())
        // Only when built with sendAuthEvent true does success also push an auth event with the
        // EMPTY type's status, and this is sent after the success reply.
        if (sendAuthEvent) {
            bridge.sendAuthEvent(AuthEvent.Type.EMPTY.status, true)
        }
    }
}
