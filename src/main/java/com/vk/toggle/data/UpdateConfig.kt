package com.vk.toggle.data

import org.json.JSONObject

/**
 * The config of app upgrade prompts. No caller reads any setting of it, so it holds none; it only
 * tells a well-formed value (a JSON object) from a malformed one.
 */
class UpdateConfig private constructor() {

    companion object {
        private val DEFAULT = UpdateConfig()

        /** Null when the value is not a JSON object. */
        fun from(value: String): UpdateConfig? = try {
            JSONObject(value)
            UpdateConfig()
        } catch (e: Exception) {
            null
        }

        fun defaultConfig(): UpdateConfig = DEFAULT
    }
}
