package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsBridge
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONObject

/**
 * Router callback that reports a denied call join to the bound bridge
 */
internal object UiRouterFeature : SuperappUiRouterBridge.RouterCallback {

    /**
     * This single object holds at most one bridge, and setBridge replaces any earlier one.
     */
    private var bridge: JsBridge? = null

    /**
     * This is one shared JSONObject, so putting keys into it changes it for every reader.
     */
    val DEFAULT_PAYLOAD = JSONObject().put("reason", "general")

    /**
     * Set bridge instance
     * @param bridge
     */
    fun setBridge(bridge: JsBridge){
        UiRouterFeature.bridge = bridge
    }

    /**
     * Clear bridge
     */
    fun clearBridge(){
        bridge = null
    }

    /**
     * Cancel callback
     */
    override fun onRouterClosed() {
        // The error is sent once only, because the bridge is cleared afterwards and a later close
        // sends nothing.
        bridge?.let {
            it.sendError(JsApiMethodType.CALL_JOIN, VkAppsErrors.Client.ACCESS_DENIED)
        }
        clearBridge()
    }
}
