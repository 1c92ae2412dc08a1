package com.vk.core.extensions

import org.json.JSONObject

/** The int under name, or defaultValue when the key is absent or null. */
fun JSONObject.getIntOrDefault(name: String, defaultValue: Int): Int =
    if (has(name) && !isNull(name)) getInt(name) else defaultValue

/** The boolean under name, or defaultValue when the key is absent or null. */
fun JSONObject.getBooleanOrDefault(name: String, defaultValue: Boolean): Boolean =
    if (has(name) && !isNull(name)) getBoolean(name) else defaultValue

/** The boolean under name, or defaultValue when the key is absent or not a boolean. */
fun JSONObject.optBooleanOrDefault(name: String, defaultValue: Boolean): Boolean = optBoolean(name, defaultValue)

/** The string under name, or defaultValue when the key is absent or null. */
fun JSONObject.optStringOrDefault(name: String, defaultValue: String): String =
    if (has(name) && !isNull(name)) optString(name, defaultValue) else defaultValue
