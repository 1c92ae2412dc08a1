/*
 * Lists a range of storage keys for a mini app. app_id is required and offset and count are
 * optional, and the keys returned by the storage bridge are sent back under "keys" with the
 * request id from the args.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import app.connect.SuperappBridgeRegistry
import org.json.JSONException
import org.json.JSONObject

internal class StorageGetKeysCommand : BaseJsCommand() {

    override fun execute(args: String?) {
        try {
            val info = JSONObject(args)
            val appId = info.getLong("app_id")
            val offset = info.optInt("offset", 0)
            // Absent values default to 0, so {"app_id": 5} calls getKeys(5, 0, 0).
            val count = info.optInt("count", 0)
            val requestId = bridge?.getRequestId(args)

            uiRouter?.add(SuperappBridgeRegistry.getUiRouterBridge().getStorage().getKeys(appId, offset, count)
                .subscribe({
                    val json = JSONObject()
                    json.put("keys", it)
                    bridge?.sendResult(JsApiMethodType.STORAGE_GET_KEYS, json, requestId)
                }) {
                    // Any storage error maps to UNKNOWN_ERROR, while parse errors instead give
                    // INVALID_PARAMS below.
                    bridge?.sendEventFailed(JsApiMethodType.STORAGE_GET_KEYS,
                        VkAppsErrors.Client.UNKNOWN_ERROR
                    )
                })
        } catch (e: JSONException) {
            bridge?.sendEventFailed(JsApiMethodType.STORAGE_GET_KEYS,
                VkAppsErrors.Client.INVALID_PARAMS
            )
        }
    }
}
