package com.vk.toggle.data

import org.json.JSONObject

/**
 * The config of geo data sent with feed requests. No caller reads any setting of it, so it holds none; it only tells a well-formed value
 * (a JSON object) from a malformed one.
 */
class FeedGeoDataConfig private constructor() {

    companion object {
        /** Null when the value is not a JSON object. */
        fun parse(value: String): FeedGeoDataConfig? = try {
            JSONObject(value)
            FeedGeoDataConfig()
        } catch (e: Exception) {
            null
        }
    }
}
