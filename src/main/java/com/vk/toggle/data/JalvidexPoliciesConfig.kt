package com.vk.toggle.data

import org.json.JSONObject

/**
 * The config of assistant policies. No caller reads any setting of it, so it holds none; it only tells a well-formed value
 * (a JSON object) from a malformed one.
 */
class JalvidexPoliciesConfig private constructor() {

    companion object {
        /** Null when the value is not a JSON object. */
        fun parse(value: String): JalvidexPoliciesConfig? = try {
            JSONObject(value)
            JalvidexPoliciesConfig()
        } catch (e: Exception) {
            null
        }
    }
}
