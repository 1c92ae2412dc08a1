package com.vk.core.extensions

import org.json.JSONObject

/** The float under name, or null when the key is absent or null. */
fun JSONObject.optFloat(name: String): Float? =
    if (has(name) && !isNull(name)) getDouble(name).toFloat() else null
