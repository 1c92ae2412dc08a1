package com.vk.core.extensions

import android.content.SharedPreferences

/**
 * One-key writes to SharedPreferences. Each opens its own editor and applies it asynchronously.
 */
fun SharedPreferences.putString(key: String, value: String?) {
    edit().putString(key, value).apply()
}

fun SharedPreferences.putInt(key: String, value: Int) {
    edit().putInt(key, value).apply()
}

fun SharedPreferences.putLong(key: String, value: Long) {
    edit().putLong(key, value).apply()
}

fun SharedPreferences.removeKey(key: String) {
    edit().remove(key).apply()
}

/**
 * Writes with the putter that matches the value's type; null removes the key.
 */
fun SharedPreferences.putValue(key: String, value: Any?) {
    val editor = edit()
    when (value) {
        null -> editor.remove(key)
        is String -> editor.putString(key, value)
        is Int -> editor.putInt(key, value)
        is Long -> editor.putLong(key, value)
        is Boolean -> editor.putBoolean(key, value)
        is Float -> editor.putFloat(key, value)
        is Set<*> -> editor.putStringSet(key, value.map { it.toString() }.toSet())
        else -> throw IllegalArgumentException("Unsupported type ${value::class.java} for key $key")
    }
    editor.apply()
}

fun SharedPreferences.clearPrefs() {
    edit().clear().apply()
}

fun clear(prefs: SharedPreferences) {
    prefs.edit().clear().apply()
}

/** Writes a string set under [key] at once. */
fun SharedPreferences.putStringSet(key: String, values: Set<String>) {
    edit().putStringSet(key, values).apply()
}
