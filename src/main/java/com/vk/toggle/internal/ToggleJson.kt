/*
 * Converts a toggle to and from a JSON object that holds an enabled flag and an optional value.
 */
package com.vk.toggle.internal

import com.vk.log.L
import com.vk.toggle.FeatureToggles.Toggle
import org.json.JSONObject

object ToggleJson {

    /**
     * A missing enabled flag defaults to true, and a missing or blank value becomes null. Any
     * parse failure is logged and yields Toggle(name).
     */
    fun parseFeature(name: String, json: String): Toggle = try {
        with(JSONObject(json)) {
            Toggle(name, optBoolean("enabled", true), optString("value", "").takeIf { it.isNotBlank() })
        }
    } catch (t: Throwable) {
        L.warn("can't convert toggle: $name, $json")
        Toggle(name)
    }

    fun isJsonObject(json: String) = try {
        JSONObject(json)
        true
    } catch (ignored: Throwable) {
        false
    }

    /**
     * Leaves out value when it is null, so parseFeature reads it back as null.
     */
    fun toJson(toggle: Toggle) = JSONObject().apply {
        put("enabled", toggle.isEnabled())
        toggle.getValue()?.let { put("value", it) }
    }
}
