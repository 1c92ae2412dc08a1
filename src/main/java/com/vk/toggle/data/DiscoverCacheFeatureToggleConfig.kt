package com.vk.toggle.data

import org.json.JSONObject

/**
 * The config of the discover feed cache. No caller reads any setting of it, so it holds none; it only tells a well-formed value
 * (a JSON object) from a malformed one.
 */
class DiscoverCacheFeatureToggleConfig private constructor() {

    companion object {
        /** Null when the value is not a JSON object. */
        fun parse(value: String): DiscoverCacheFeatureToggleConfig? = try {
            JSONObject(value)
            DiscoverCacheFeatureToggleConfig()
        } catch (e: Exception) {
            null
        }
    }
}
