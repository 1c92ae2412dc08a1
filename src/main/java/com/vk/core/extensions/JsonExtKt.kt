package com.vk.core.extensions

import org.json.JSONArray
import org.json.JSONObject

fun JSONObject.getStringOr(name: String, defValue: String): String =
        if (has(name)) getString(name) else defValue

/**
 * isNull is true for a missing key and for an explicit JSON null, and both give null.
 */
fun JSONObject.getStringOrNull(name: String): String? =
        if (isNull(name)) null else optString(name)

fun JSONObject.getStringIfPresent(name: String): String? =
        if (has(name)) getString(name) else null

/**
 * If the key is present but the value cannot be converted, org.json throws a JSONException.
 */
fun JSONObject.getBooleanOrNull(name: String): Boolean? =
        if (has(name)) getBoolean(name) else null

fun JSONObject.getIntOrNull(name: String): Int? =
        if (has(name)) getInt(name) else null

/**
 * The value is read as a double and then narrowed, so precision beyond Float is lost.
 */
fun JSONObject.getFloatOrNull(name:String): Float? =
        if (has(name)) getDouble(name).toFloat() else null

fun JSONObject.getIntOr(name: String, defaultValue: Int): Int =
        if (has(name)) getInt(name) else defaultValue

fun JSONObject.getLongOrNull(name: String): Long? =
        if (has(name)) getLong(name) else null

fun JSONObject.getLongOr(name: String, defaultValue: Long): Long =
        if (has(name)) getLong(name) else defaultValue

fun JSONObject.getBooleanOr(name: String, defaultValue: Boolean): Boolean =
        if (has(name)) getBoolean(name) else defaultValue

inline fun <R> JSONArray.mapJsonObjects(
        transform: (JSONObject) -> R
): List<R> {
    // Capacity is set up front from length().
    val result = ArrayList<R>(length())
    for (i in 0 until length()) {
        // Throws if an element is not a JSON object.
        result.add(transform(getJSONObject(i)))
    }
    return result
}

inline fun <R> JSONArray.mapJsonStrings(
        transform: (String) -> R
): List<R> {
    val result = ArrayList<R>(length())
    for (i in 0 until length()) {
        result.add(transform(getString(i)))
    }
    return result
}

fun JSONArray.getIntList(): List<Int> {
    val result = ArrayList<Int>(length())
    for (i in 0 until length()) {
        result.add(getInt(i))
    }
    return result
}

fun JSONArray.getAnyList(): List<Any> {
    val result = ArrayList<Any>(length())
    for (i in 0 until length()) {
        // Elements keep their org.json types, so nested arrays and objects are not converted.
        result.add(this[i])
    }
    return result
}

fun JSONArray.getStringList(): List<String> = mapJsonStrings { it }

fun JSONObject.toMap(): Map<String, Any> {
    val result = HashMap<String,Any>()
    for(key in keys()) {
        // Values are copied as they are: nested objects stay JSONObject, and JSON null stays
        // JSONObject.NULL.
        val value = this.get(key)
        result[key] = value
    }
    return result
}
