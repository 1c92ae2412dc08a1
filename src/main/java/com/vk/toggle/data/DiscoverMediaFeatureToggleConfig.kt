package com.vk.toggle.data

import org.json.JSONObject

/**
 * The config of media in the discover feed. No caller reads any setting of it, so it holds none; it only tells a well-formed value
 * (a JSON object) from a malformed one.
 */
class DiscoverMediaFeatureToggleConfig private constructor() {

    companion object {
        /** Null when the value is not a JSON object. */
        fun parse(value: String): DiscoverMediaFeatureToggleConfig? = try {
            JSONObject(value)
            DiscoverMediaFeatureToggleConfig()
        } catch (e: Exception) {
            null
        }
    }
}
