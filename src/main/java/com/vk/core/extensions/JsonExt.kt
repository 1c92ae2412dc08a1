package com.vk.core.extensions

import org.json.JSONObject

/** The JSON helpers in the form that takes the object as an argument. */
object JsonExt {

    /** The string at [key], or null when it is missing or JSON null. */
    @JvmStatic
    fun optStringOrNull(json: JSONObject, key: String): String? = json.optStringOrNull(key)
}
