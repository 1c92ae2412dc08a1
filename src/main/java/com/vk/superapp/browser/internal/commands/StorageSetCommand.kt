/*
 * Stores one key/value pair for a mini app. The key, value and app_id come from the JSON payload,
 * storageSet runs through the storage provider, and its result is returned under STORAGE_SET along
 * with the request id extracted from the same payload.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import app.connect.SuperappBridgeRegistry
import org.json.JSONException
import org.json.JSONObject

class StorageSetCommand : BaseJsCommand() {
    override fun execute(data: String?) {
        try {
            JSONObject(data).let {
                // getString and getLong throw JSONException when a field is absent, so any missing
                // field ends in INVALID_PARAMS before a request is made.
                val key = it.getString("key")
                val value = it.getString("value")
                val appId = it.getLong("app_id")
                val id = bridge?.extractRequestId(data)
                uiRouter?.add(
                    SuperappBridgeRegistry.api().storageProvider
                        .storageSet(
                            key = key,
                            value = value,
                            appId = appId
                        ).subscribe(
                            {
                                bridge?.sendMethodResult(JsApiMethodType.STORAGE_SET,
                                    JSONObject().apply { put("result", it) }, id)
                            }
                        ) {
                            // Any failure of storageSet is reported as UNKNOWN_ERROR, whatever its
                            // cause.
                            bridge?.sendMethodError(JsApiMethodType.STORAGE_SET, VkAppsErrors.Client.UNKNOWN_ERROR)
                        }
                )
            }
        } catch (t: JSONException) {
            bridge?.sendMethodError(JsApiMethodType.STORAGE_SET, VkAppsErrors.Client.INVALID_PARAMS)
        }
    }
}
