/*
 * Forwards a save result to the view: the data's "payload" object supplies wasSaved (false by
 * default) and link, which are passed to onSaveResult.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.browser.internal.bridges.js.JsBridge
import org.json.JSONException
import org.json.JSONObject

/**
 * Feature class for SaveResult event
 */
internal class SaveResultHandler(private val jsBridge: JsBridge) {

    fun handleSaveResult(data: String?) {
        val view = jsBridge.getBrowserContract() ?: return
        // Null data, or JSON without a payload object, ends quietly without calling the view.
        data ?: return
        try {
            val result = parseSaveResult(data)
            view.view.onSaveResult(result.first, result.second)
        } catch (t: JSONException) {
        }
    }

    fun parseSaveResult(data: String): Pair<Boolean, String> {
        val payload = JSONObject(data).getJSONObject("payload")
        return payload.optBoolean("wasSaved") to payload.optString("link")
    }

    companion object
}
