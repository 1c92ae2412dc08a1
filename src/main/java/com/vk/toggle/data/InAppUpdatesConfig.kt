package com.vk.toggle.data

import org.json.JSONObject

/**
 * The config of in-app updates. No caller reads any setting of it, so it holds none; it only tells a well-formed value
 * (a JSON object) from a malformed one.
 */
class InAppUpdatesConfig private constructor() {

    companion object {
        /** Null when the value is not a JSON object. */
        fun from(value: String): InAppUpdatesConfig? = try {
            JSONObject(value)
            InAppUpdatesConfig()
        } catch (e: Exception) {
            null
        }
    }
}
