package com.vk.toggle.data

import org.json.JSONObject

/**
 * The config of mini apps in the messenger's picker. No caller reads any setting of it, so it holds none; it only tells a well-formed value
 * (a JSON object) from a malformed one.
 */
class ImAppsPickerIx private constructor() {

    companion object {
        /** Null when the value is not a JSON object. */
        fun from(value: String): ImAppsPickerIx? = try {
            JSONObject(value)
            ImAppsPickerIx()
        } catch (e: Exception) {
            null
        }
    }
}
