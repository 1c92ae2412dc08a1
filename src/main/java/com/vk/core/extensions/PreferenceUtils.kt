package com.vk.core.extensions

import android.content.SharedPreferences
import org.json.JSONArray

/**
 * Reads of stored preference values.
 */
object PreferenceUtils {

    /** The strings of the array, in order; null when an element is not a string. */
    @JvmStatic
    fun getStringList(array: JSONArray): List<String>? =
        (0 until array.length()).map { array.opt(it) as? String ?: return null }

    /** Stores a Boolean, Int, Long, Float or String under key (a null value removes it). */
    @JvmStatic
    fun put(preferences: SharedPreferences, key: String, value: Any?) {
        val editor = preferences.edit()
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /** Writes the preferences' pending changes to storage at once. */
    @JvmStatic
    fun commit(preferences: SharedPreferences) {
        preferences.edit().commit()
    }

    @JvmStatic
    fun setStringSet(preferences: SharedPreferences, key: String, value: Set<String>) {
        preferences.edit().putStringSet(key, value).apply()
    }
}
