package com.vk.core.extensions

import org.json.JSONObject

/** The int under name, or defaultValue when the key is absent or null. */
fun JSONObject.getIntOrDefault(name: String, defaultValue: Int): Int =
    if (has(name) && !isNull(name)) getInt(name) else defaultValue

/** The boolean under name, or defaultValue when the key is absent or null. */
fun JSONObject.getBooleanOrDefault(name: String, defaultValue: Boolean): Boolean =
    if (has(name) && !isNull(name)) getBoolean(name) else defaultValue
