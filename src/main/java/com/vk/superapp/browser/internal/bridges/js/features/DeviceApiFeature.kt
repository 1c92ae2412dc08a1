/*
 * Handles device-related calls that a mini app's JavaScript sends through the bridge, each as a
 * raw JSON string. Most handlers follow the same order. They report the method name to the mini
 * app's group, stop silently if CommandValidator rejects the call, and only then act. Errors go
 * back through bridge.sendEventFailed with a client error code. The three storage calls skip the
 * group report and pass the payload, tagged with app_id, to a command looked up in the launch
 * parameters.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.text.TextUtils
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsApiBridge
import com.vk.superapp.browser.internal.commands.controller.VkUiCommand
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ExecutionUtils
import app.bridge.api.CommandValidator
import org.json.JSONException
import org.json.JSONObject

open class DeviceApiFeature(open val bridge: JsApiBridge) {

    /**
     * Empty data gives an empty object, so storage calls with no payload still carry app_id.
     * Non-empty text that is not a JSON object throws JSONException to the caller. Putting a null
     * userId removes any app_id the page supplied.
     */
    private fun withAppId(data: String): JSONObject = if (TextUtils.isEmpty(data)) {
        JSONObject()
    } else {
        JSONObject(data)
    }.apply {
        put("app_id", bridge.miniAppData?.userId)
    }

    fun allowNotifications(data: String) {
        // The report comes before validation, so calls that are then rejected are still sent to
        // the group.
        bridge.miniAppData?.group?.send(JsApiMethodType.ALLOW_NOTIFICATIONS.methodName())
        if (!CommandValidator.validate(bridge, JsApiMethodType.ALLOW_NOTIFICATIONS, data)) return
        ExecutionUtils.runOnUiThread { bridge.miniAppData?.view?.onResume2() }
    }

    fun denyNotifications(data: String) {
        bridge.miniAppData?.group?.send(JsApiMethodType.DENY_NOTIFICATIONS.methodName())
        if (!CommandValidator.validate(bridge, JsApiMethodType.DENY_NOTIFICATIONS, data)) return
        ExecutionUtils.runOnUiThread { bridge.miniAppData?.view?.close() }
    }

    fun getFlashInfo(data: String) {
        bridge.miniAppData?.group?.send(JsApiMethodType.FLASH_GET_INFO.methodName())
        if (!CommandValidator.validate(bridge, JsApiMethodType.FLASH_GET_INFO, data)) return
        // Any exception from finishApp is reported as UNSUPPORTED_PLATFORM. On success nothing is
        // sent back from here.
        runCatching {
            bridge.miniAppData?.view?.finishApp()
        }.onFailure {
            bridge.sendEventFailed(
                JsApiMethodType.FLASH_GET_INFO,
                VkAppsErrors.Client.UNSUPPORTED_PLATFORM
            )
        }
    }

    fun setFlashLevel(data: String) {
        bridge.miniAppData?.group?.send(JsApiMethodType.FLASH_SET_LEVEL.methodName())
        if (!CommandValidator.validate(bridge, JsApiMethodType.FLASH_SET_LEVEL, data)) return

        // runCatching is inline, so the return below exits setFlashLevel itself. Malformed JSON or
        // a non-numeric level lands in onFailure as UNSUPPORTED_PLATFORM, not INVALID_PARAMS.
        runCatching {
            val json = JSONObject(data)
            if (!json.has("level")) {
                bridge.sendEventFailed(JsApiMethodType.FLASH_SET_LEVEL, VkAppsErrors.Client.MISSING_PARAMS)
                return
            }
            val level = json.getDouble("level")
            // Any positive level turns the flash on: 0.3 gives true, while 0 or -1 gives false.
            val enable = level > 0

            // The callback passed to the dialog reports NO_PERMISSIONS whenever the view invokes
            // it.
            bridge.miniAppData?.view?.showConfirmDialog(enable, true) {
                bridge.sendEventFailed(JsApiMethodType.FLASH_SET_LEVEL, VkAppsErrors.Client.NO_PERMISSIONS)
            }
        }.onFailure {
            bridge.sendEventFailed(JsApiMethodType.FLASH_SET_LEVEL, VkAppsErrors.Client.UNSUPPORTED_PLATFORM)
        }
    }

    fun getGeodata(data: String) {
        bridge.miniAppData?.group?.send(JsApiMethodType.GET_GEODATA.methodName())
        if (!CommandValidator.validate(bridge, JsApiMethodType.GET_GEODATA, data)) return
        ExecutionUtils.runOnUiThread {
            // The raw data string goes to the GEO command unchanged. If no such command is found,
            // no answer is sent.
            bridge.miniAppData?.launchParams?.findCommand(VkUiCommand.GEO)?.execute(data)
        }
    }

    fun setLocation(data: String) {
        bridge.miniAppData?.group?.send(JsApiMethodType.SET_LOCATION.methodName())
        if (!CommandValidator.validate(bridge, JsApiMethodType.SET_LOCATION, data)) return

        try {
            val json = JSONObject(data)
            if (!json.has("location")) {
                bridge.sendEventFailed(JsApiMethodType.SET_LOCATION, VkAppsErrors.Client.MISSING_PARAMS)
                return
            }
            val loc = json.optString("location")
            ExecutionUtils.runOnUiThread {
                // A blank location such as "  " becomes a null header title. Success is sent only
                // after the title is set on the UI thread.
                bridge.miniAppData?.setHeaderTitle(loc.ifBlank { null })
                bridge.sendEventSuccess(JsApiMethodType.SET_LOCATION, CommandValidator.getEmptyResult())
            }
        } catch (e: JSONException) {
            bridge.sendEventFailed(JsApiMethodType.SET_LOCATION, VkAppsErrors.Client.INVALID_PARAMS)
        }
    }

    fun getStorage(data: String, ) {
        if (!CommandValidator.validate(bridge, JsApiMethodType.STORAGE_GET, data)) return
        // Validation runs first, so the JSONException that withAppId throws for bad text can only
        // arise for validated calls, and nothing here catches it.
        val json = withAppId(data)
        bridge.miniAppData?.launchParams?.findCommand(VkUiCommand.STORAGE_GET)?.execute(json.toString())
    }

    fun getStorageKeys(data: String, ) {
        if (!CommandValidator.validate(bridge, JsApiMethodType.STORAGE_GET_KEYS, data)) return
        val json = withAppId(data)
        bridge.miniAppData?.launchParams?.findCommand(VkUiCommand.STORAGE_GET_KEYS)?.execute(json.toString())
    }

    fun setStorage(data: String) {
        if (!CommandValidator.validate(bridge, JsApiMethodType.STORAGE_SET, data)) return
        val json = withAppId(data)
        bridge.miniAppData?.launchParams?.findCommand(VkUiCommand.STORAGE_SET)?.execute(json.toString())
    }
}
