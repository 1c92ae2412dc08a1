package com.vk.core.extensions

import android.content.SharedPreferences

/** Writes a string set under [key] at once. */
fun SharedPreferences.putStringSet(key: String, values: Set<String>) {
    edit().putStringSet(key, values).apply()
}
