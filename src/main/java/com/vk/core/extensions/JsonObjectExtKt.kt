/*
 * Typed lookups on JSONObject that return null or a caller default when a key is absent, plus
 * JSONArray helpers that map every element and a shallow conversion to Map. A present key still
 * goes through the strict get call, so a value that can't be coerced throws JSONException instead
 * of falling back.
 */
package com.vk.core.extensions

import org.json.JSONArray
import org.json.JSONObject

fun JSONObject.getLongOrNull(key: String): Long? = if (has(key)) {
    getLong(key)
} else {
    null
}

fun JSONObject.optLong(key: String, def: Long): Long = if (has(key)) {
    getLong(key)
} else {
    def
}

fun JSONObject.getIntOrNull(key: String): Int? = if (has(key)) {
    getInt(key)
} else {
    null
}

fun JSONObject.optInt(key: String, def: Int): Int = if (has(key)) {
    getInt(key)
} else {
    def
}

/**
 * Reads through getDoubleOrNull and then narrows, so precision beyond Float is lost.
 */
fun JSONObject.getFloatOrNull(key: String): Float? = getDoubleOrNull(key)?.toFloat()

fun JSONObject.getDoubleOrNull(key: String): Double? = if (has(key)) {
    getDouble(key)
} else {
    null
}

fun JSONObject.getBooleanOrNull(key: String): Boolean? = if (has(key)) {
    getBoolean(key)
} else {
    null
}

fun JSONObject.optBoolean(key: String, def: Boolean): Boolean = if (has(key)) {
    getBoolean(key)
} else {
    def
}

fun JSONObject.getStringOrNull(key: String): String? = if (has(key)) {
    getString(key)
} else {
    null
}

/**
 * isNull is true both for a missing key and for an explicit JSON null, so either case gives null.
 */
fun JSONObject.getStringIfNotNull(key: String): String? = if (isNull(key)) {
    null
} else {
    optString(key)
}

fun JSONObject.optString(key: String, def: String): String = if (has(key)) {
    getString(key)
} else {
    def
}

/**
 * Unlike mapJsonObjects, this uses getJSONObject, so a non-object element throws instead of being
 * skipped.
 */
inline fun <R : Any> JSONArray.mapJsonObjectArray(block: (JSONObject) -> R): List<R> {
    return ArrayList<R>(this.length()).also {
        for (index in 0 until this.length()) {
            val block1: R = block(getJSONObject(index))
            it.add(block1)
        }
    }
}

inline fun <R : Any> JSONArray.mapJsonStringArray(block: (String) -> R): List<R> {
    return ArrayList<R>(this.length()).also {
        for (index in 0 until this.length()) {
            val block1: R = block(getString(index))
            it.add(block1)
        }
    }
}

fun JSONArray.getIntList(): List<Int> {
    return ArrayList<Int>(this.length()).also {
        for (index in 0 until this.length()) {
            it.add(getInt(index))
        }
    }
}

fun JSONArray.getLongList(): List<Long> {
    return ArrayList<Long>(this.length()).also {
        for (index in 0 until this.length()) {
            it.add(getLong(index))
        }
    }
}

fun JSONArray.getStringList(): List<String> {
    return ArrayList<String>(this.length()).also {
        for (index in 0 until this.length()) {
            it.add(getString(index))
        }
    }
}

/**
 * Shallow: nested JSONObject and JSONArray values stay as they are, and JSON nulls appear as
 * JSONObject.NULL.
 */
fun JSONObject.toMap(): Map<String, Any?> = hashMapOf<String, Any?>().also {
    val iterator = keys()
    while (iterator.hasNext()) {
        val key = iterator.next()
        it[key] = get(key)
    }
}
