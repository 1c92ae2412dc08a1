/*
 * Extensions over org.json objects and arrays. Each getXOr and getStringIfPresent helper checks
 * has(name) first, so a missing key yields the default or null instead of a JSONException. A key
 * that is present with the wrong type can still throw. The array helpers walk indices 0 until
 * length() into a presized ArrayList.
 */
package com.vk.core.extensions

import org.json.JSONArray
import org.json.JSONObject

fun JSONObject.getStringOr(name: String, defValue: String): String =
        if (has(name)) getString(name) else defValue

fun JSONObject.getStringIfPresent(name: String): String? =
        if (has(name)) getString(name) else null

fun JSONObject.getIntOr(name: String, defaultValue: Int): Int =
        if (has(name)) getInt(name) else defaultValue

fun JSONObject.getLongOr(name: String, defaultValue: Long): Long =
        if (has(name)) getLong(name) else defaultValue

fun JSONObject.getBooleanOr(name: String, defaultValue: Boolean): Boolean =
        if (has(name)) getBoolean(name) else defaultValue

/** Puts the keys of [error] (an error reply: error_type, error_data) into this object. */
fun JSONObject.putError(error: JSONObject): JSONObject {
    // Keys already present under the same name are overwritten, and error itself is left
    // unchanged.
    error.keys().forEach { put(it, error.get(it)) }
    return this
}

inline fun <R> JSONArray.mapJsonObjects(
        transform: (JSONObject) -> R
): List<R> {
    val result = ArrayList<R>(length())
    for (i in 0 until length()) {
        // getJSONObject throws on an element that is not an object, so one bad element aborts the
        // whole mapping.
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

fun JSONArray.getAnyList(): List<Any> {
    val result = ArrayList<Any>(length())
    for (i in 0 until length()) {
        // Elements are copied as stored, with no conversion to Kotlin types.
        result.add(this[i])
    }
    return result
}
