/*
 * Reads the event name for a special icon from a JSON object string. Any string that parses as an
 * object enables the icon. A JSONException is reported through EventTracking and returns the
 * disabled DEFAULT with an empty name.
 */
package com.vk.toggle.data

import com.vk.core.extensions.optStringOrDefault
import com.vk.metrics.eventtracking.EventTracking
import org.json.JSONException
import org.json.JSONObject

data class SpecialEventIconConfig(
    val isEnabled: Boolean = false,
    val eventName: String = "",
) {
    companion object {

        val DEFAULT = SpecialEventIconConfig()

        fun parse(json: String): SpecialEventIconConfig {
            // parse json
            val jsonObject = try {
                JSONObject(json)
            } catch (e: JSONException) {
                EventTracking.logException(e)
                return getDefault()
            }

            // When the key yields its fallback, the name is empty, yet isEnabled below is still
            // true.
            val eventName = jsonObject.optStringOrDefault("eventName", "")

            return SpecialEventIconConfig(
                isEnabled = true,
                eventName = eventName,
            )
        }

        fun getDefault(): SpecialEventIconConfig = DEFAULT
    }
}
