/*
 * Turns the page's haptic feedback calls into device vibration patterns and answers each call
 * through the bridge. Impact and notification calls read one string field from the JSON and map it
 * to a pattern. If either step fails, they answer with INVALID_PARAMS. The selection call plays a
 * fixed pattern and ignores its data. playPattern is where every call vibrates and sends success
 * or failure.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsApiBridge
import com.vk.superapp.browser.internal.utils.VibrationUtils
import com.vk.superapp.core.errors.VkAppsErrors
import app.bridge.api.CommandValidator
import org.json.JSONException
import org.json.JSONObject

class VibrationFeature(private val bridge: JsApiBridge) {

    private val vibrationUtils = VibrationUtils()

    fun tapticImpact(data: String) {
        handleVibration(JsApiMethodType.TAPTIC_IMPACT_OCCURRED, data, "style", ::vibrationPatternByHapticStyle)
    }

    fun tapticNotification(data: String) {
        handleVibration(JsApiMethodType.TAPTIC_NOTIFICATION_OCCURRED, data, "type", ::vibrationPatternByNotificationType)
    }

    fun tapticSelection(data: String) {
        playPattern(JsApiMethodType.TAPTIC_SELECTION_CHANGED, VibrationUtils.VibrationPattern.SELECTION)
    }

    private fun handleVibration(
        type: JsApiMethodType,
        data: String,
        key: String,
        mapper: (String) -> VibrationUtils.VibrationPattern?
    ) {
        // Unparsable JSON and a missing key both give null here. getString coerces a non-string
        // value, so 5 becomes "5", which then fails in the mapper.
        val value = getJsonString(data, key) ?: run {
            bridge.sendEventFailed(type, VkAppsErrors.Client.INVALID_PARAMS)
            return
        }

        val pattern = mapper(value) ?: run {
            bridge.sendEventFailed(type, VkAppsErrors.Client.INVALID_PARAMS)
            return
        }

        playPattern(type, pattern)
    }

    private fun playPattern(type: JsApiMethodType, pattern: VibrationUtils.VibrationPattern) {
        // Without a context, the call fails with UNKNOWN_ERROR before any vibration is tried.
        val appContext = bridge.context
            ?: return bridge.sendEventFailed(type, VkAppsErrors.Client.UNKNOWN_ERROR)

        // A false result from vibrate means the device could not play the pattern, and it is
        // reported as UNSUPPORTED_PLATFORM.
        if (vibrationUtils.vibrate(appContext, pattern)) {
            bridge.sendEventSuccess(type, CommandValidator.getEmptyResult())
        } else {
            bridge.sendEventFailed(type, VkAppsErrors.Client.UNSUPPORTED_PLATFORM)
        }
    }

    private fun getJsonString(data: String, key: String): String? {
        return try {
            JSONObject(data).getString(key)
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * Matching is exact and case-sensitive, so "Light" maps to null and the call fails with
     * INVALID_PARAMS.
     */
    private fun vibrationPatternByHapticStyle(style: String): VibrationUtils.VibrationPattern? {
        return when (style) {
            "light" -> VibrationUtils.VibrationPattern.LIGHT
            "medium" -> VibrationUtils.VibrationPattern.MEDIUM
            "heavy" -> VibrationUtils.VibrationPattern.HEAVY
            else -> null
        }
    }

    private fun vibrationPatternByNotificationType(type: String): VibrationUtils.VibrationPattern? {
        return when (type) {
            "success" -> VibrationUtils.VibrationPattern.SUCCESS
            "warning" -> VibrationUtils.VibrationPattern.WARNING
            "error" -> VibrationUtils.VibrationPattern.ERROR
            else -> null
        }
    }
}
