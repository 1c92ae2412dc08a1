package com.vk.toggle.data

import org.json.JSONException
import org.json.JSONObject

/**
 * The config of its toggle as the toggle's value gives it (a JSON object).
 */
class ShareNewAnalyticsConfig(val json: JSONObject) {

    companion object {
        /** The config of this value; a value that is not a JSON object gives none. */
        fun from(value: String): ShareNewAnalyticsConfig? = try {
            ShareNewAnalyticsConfig(JSONObject(value))
        } catch (e: JSONException) {
            null
        }
    }
}
