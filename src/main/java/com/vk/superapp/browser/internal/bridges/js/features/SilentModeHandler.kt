/*
 * Reads silentModeStatus from the "payload" object of the data and, when the key is present,
 * passes it to the view's setSilentMode.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.browser.internal.bridges.js.JsBridge
import org.json.JSONException
import org.json.JSONObject

/**
 * Feature class for the silent mode status of the web app
 */
internal class SilentModeHandler(private val jsBridge: JsBridge) {

    fun handleSilentMode(data: String?){
        val view = jsBridge.getBrowserContract() ?: return
        data ?: return
        try {
            val silentMode = parseSilentMode(data)
            silentMode?.let { view.view.setSilentMode(it) }
        } catch (t: JSONException) {
        }
    }

    fun parseSilentMode(data: String): Boolean? {
        val payload = JSONObject(data).getJSONObject("payload")
        // A missing key returns null, so the view is left unchanged; a missing payload or an
        // unreadable value throws a JSONException, which handleSilentMode swallows.
        return if (payload.has("silentModeStatus")){
            payload.getBoolean("silentModeStatus")
        } else {
            null
        }
    }
}
