/*
 * Reads stored values for a mini app. It parses the keys array and app_id from the JSON args, asks
 * the storage bridge for those keys, and returns the result under "keys", tagged with the request
 * id taken from the same args.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import app.connect.SuperappBridgeRegistry
import org.json.JSONException
import org.json.JSONObject

internal class StorageGetCommand : BaseJsCommand() {

    override fun execute(args: String?) {
        try {
            val info = JSONObject(args)
            // Missing or malformed keys or app_id throws JSONException, which is reported as
            // INVALID_PARAMS.
            val keysJA = info.getJSONArray("keys")
            val appId = info.getLong("app_id")
            val requestId = bridge?.getRequestId(args)
            val keys = ArrayList<String>()
            (0 until keysJA.length()).map { keys.add(keysJA.getString(it)) }
            uiRouter?.add(SuperappBridgeRegistry.getUiRouterBridge().getStorage().getValues(keys.toTypedArray(), appId)
                .subscribe({
                    val json = JSONObject()
                    json.put("keys", it)
                    bridge?.sendResult(JsApiMethodType.STORAGE_GET, json, requestId)
                }) {
                    // Storage failures are not forwarded; the app only gets UNKNOWN_ERROR.
                    bridge?.sendEventFailed(JsApiMethodType.STORAGE_GET, VkAppsErrors.Client.UNKNOWN_ERROR)
                })
        } catch (e: JSONException) {
            bridge?.sendEventFailed(JsApiMethodType.STORAGE_GET, VkAppsErrors.Client.INVALID_PARAMS)
        }
    }
}
