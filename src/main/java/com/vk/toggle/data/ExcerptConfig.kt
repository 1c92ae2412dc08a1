package com.vk.toggle.data

import org.json.JSONObject

/**
 * The config of square text excerpts in the feed. No caller reads any setting of it, so it holds none; it only tells a well-formed value
 * (a JSON object) from a malformed one.
 */
class ExcerptConfig private constructor() {

    companion object {
        /** Null when the value is not a JSON object. */
        fun parse(value: String): ExcerptConfig? = try {
            JSONObject(value)
            ExcerptConfig()
        } catch (e: Exception) {
            null
        }
    }
}
