package com.vk.core.extensions

import org.json.JSONObject

/** The long under name, or null when the key is absent or null. */
fun JSONObject.optLongOrNull(name: String): Long? =
    if (has(name) && !isNull(name)) getLong(name) else null
