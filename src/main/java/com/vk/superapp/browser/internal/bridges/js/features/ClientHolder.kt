/*
 * Reads the disabled_actions list from a JSON parameter string and passes it to the mini app
 * view's showPermissions on the main thread. It then reports success for SHOW_ACTION_MENU with an
 * empty JSON object.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.core.extensions.toListOrNull
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsApiBridge
import com.vk.superapp.core.utils.ExecutionUtils.runOnMainThread
import app.miniapp.view.MiniAppScreen
import org.json.JSONObject

class ClientHolder(val view: MiniAppScreen.MiniAppData?, val bridge: JsApiBridge) {
    fun applyDisabledActions(paramsString: String?) {
        // When toListOrNull gives null, for example because the key is missing, an empty list is
        // passed on.
        val actions = JSONObject(paramsString ?: "")
            .optJSONArray("disabled_actions")
            .toListOrNull<String>()
            ?: emptyList()

        runOnMainThread {
            view?.view?.showPermissions(actions)
        }

        // A dummy response
        bridge.sendEventSuccess(JsApiMethodType.SHOW_ACTION_MENU, JSONObject())
    }
}
