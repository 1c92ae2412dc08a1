/*
 * Bridge handlers for small system calls. Three of them record the call in the presenter's
 * analytics and pass it through checkMethodCall before acting on the presenter's view, and two of
 * those three send failures back as bridge errors. Storage key lookup builds a JSON object that
 * carries app_id and hands it to the STORAGE_GET_KEYS command.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.text.TextUtils
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsBridge
import com.vk.superapp.browser.internal.commands.controller.VkUiCommand
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.AsyncRunner
import org.json.JSONObject

/**
 * System and miscellaneous features not related to any specific domain.
 */
@Suppress("unused")
internal open class SystemFeatures(open val bridge: JsBridge) {

    /**
     * Builds JSON params with app_id for storage commands.
     */
    private fun buildParamsWithAppId(data: String?): JSONObject {
        // Null or empty data gives an empty object; any other value must be a JSON object.
        // Otherwise JSONObject throws, and because storageGetKeys has no catch, the exception
        // reaches its caller.
        val params = if (TextUtils.isEmpty(data)) JSONObject() else JSONObject(data!!)
        // Overwrites any app_id the caller sent with getStartTime(). Without a presenter the value
        // is null, and put with null removes the key.
        params.put("app_id", bridge.presenter()?.getStartTime())
        return params
    }

    fun requestViewReload(data: String?) {
        bridge.presenter()
        AsyncRunner.runOnUiThread { bridge.presenter()?.view?.onPaused() }
    }

    fun denyNotifications(data: String?) {
        bridge.presenter()?.analytics2?.trackMethodCall(JsApiMethodType.DENY_NOTIFICATIONS.fullName())
        if (!bridge.checkMethodCall(JsApiMethodType.DENY_NOTIFICATIONS, data)) return
        AsyncRunner.runOnUiThread { bridge.presenter()?.view?.onCreated() }
    }

    fun flashGetInfo(data: String?) {
        bridge.presenter()?.analytics2?.trackMethodCall(JsApiMethodType.FLASH_GET_INFO.fullName())
        if (!bridge.checkMethodCall(JsApiMethodType.FLASH_GET_INFO, data)) return
        try {
            // Only a Throwable from the view call leads to UNSUPPORTED_PLATFORM; nothing is sent
            // on success.
            bridge.presenter()?.view?.clearHistory()
        } catch (e: Throwable) {
            bridge.sendError(
                JsApiMethodType.FLASH_GET_INFO,
                VkAppsErrors.Client.UNSUPPORTED_PLATFORM
            )
        }
    }

    fun flashSetLevel(data: String?) {
        bridge.presenter()?.analytics2?.trackMethodCall(JsApiMethodType.FLASH_SET_LEVEL.fullName())
        if (!bridge.checkMethodCall(JsApiMethodType.FLASH_SET_LEVEL, data)) return
        try {
            val params = JSONObject(data)
            // A request without "level" gets MISSING_PARAMS and goes no further.
            if (!params.has("level")) {
                bridge.sendError(
                    JsApiMethodType.FLASH_SET_LEVEL,
                    VkAppsErrors.Client.MISSING_PARAMS
                )
                return
            }
            // Any level above 0 sets state to true, and 0 or below sets it to false: 0.5 gives
            // true, 0 gives false. A non-numeric level throws into the catch.
            val state = params.getDouble("level") > 0.0
            // The trailing callback answers with NO_PERMISSIONS whenever the view invokes it.
            bridge.presenter()?.view?.navigateWithResult(state, true) {
                bridge.sendError(
                    JsApiMethodType.FLASH_SET_LEVEL,
                    VkAppsErrors.Client.NO_PERMISSIONS
                )
            }
        } catch (e: Throwable) {
            // Any failure here, including bad JSON or a non-numeric level, ends as
            // UNSUPPORTED_PLATFORM rather than a parameter error.
            bridge.sendError(
                JsApiMethodType.FLASH_SET_LEVEL,
                VkAppsErrors.Client.UNSUPPORTED_PLATFORM
            )
        }
    }

    /**
     * Storage get keys
     */
    fun storageGetKeys(data: String?) {
        if (!bridge.checkMethodCall(JsApiMethodType.STORAGE_GET_KEYS, data)) return
        val params = buildParamsWithAppId(data)
        // If the presenter, config or command is absent, nothing runs and no reply is sent from
        // here.
        bridge.presenter()?.config?.getCommand(VkUiCommand.STORAGE_GET_KEYS)
            ?.execute(params.toString())
    }
}
