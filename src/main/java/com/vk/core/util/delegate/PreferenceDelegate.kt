/*
 * Keeps one value in a named SharedPreferences file as JSON under a single key, converting it with
 * the supplied toJson and fromJson. The lock and cache it inherits decide when each hook runs.
 */
package com.vk.core.util.delegate

import android.content.Context
import android.content.SharedPreferences
import com.vk.core.extensions.putString
import com.vk.core.extensions.removeKey
import com.vk.core.preference.Preference
import org.json.JSONObject

class PreferenceDelegate<T>(
    private val context: Context,
    private val key: String,
    private val prefsName: String,
    private val defaultValue: T,
    private val toJson: (T) -> JSONObject,
    private val fromJson: (JSONObject) -> T
) : LockedDelegate<T>() {
    private val preferences: SharedPreferences by lazy { Preference.getPreferences(prefsName) }

    override fun load(): T {
        val jsonStr = preferences.getString(key, "")
        // A missing or blank entry returns defaultValue without parsing. Any other text must be a
        // JSON object, or the JSONObject constructor throws JSONException.
        return if (jsonStr.isNullOrBlank()) {
            defaultValue
        } else {
            fromJson(JSONObject(jsonStr))
        }
    }

    override fun store(item: T) {
        preferences.putString(key, toJson(item).toString())
    }

    override fun onInvalidate() {
        preferences.removeKey(key)
    }
}
