package com.vk.toggle.data

import org.json.JSONObject

/**
 * The config of leak detection in debug builds. No caller reads any setting of it, so it holds none; it only tells a well-formed value
 * (a JSON object) from a malformed one.
 */
class LeakCanaryConfig private constructor() {

    companion object {
        /** Null when the value is not a JSON object. */
        fun from(value: String): LeakCanaryConfig? = try {
            JSONObject(value)
            LeakCanaryConfig()
        } catch (e: Exception) {
            null
        }
    }
}
