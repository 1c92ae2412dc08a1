package com.vk.core.extensions

import org.json.JSONObject

/**
 * JSON reads for callers that hand the object in.
 */
object JsonExtensions {

    /** The int under key, or def when the key is absent or not a number. */
    @JvmStatic
    fun optInt(json: JSONObject, key: String, def: Int): Int = json.optInt(key, def)
}
