/*
 * Helpers that read and write single keys of a Preferences DataStore. compareAndSet reads the
 * current value through getValue and collectValue, which take only the first snapshot of the data
 * flow, and writes through setValue only when the value differs.
 */
package com.vk.push.core.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal suspend fun <T> androidx.datastore.core.DataStore<Preferences>.compareAndSet(
    key: Preferences.Key<T>,
    newValue: T,
    defaultSavedValue: T
): Boolean {
    val savedValue = getValue(key, defaultSavedValue)
    // A missing key compares as defaultSavedValue, so with default 0 and new value 0 this gives
    // false and nothing is written.
    val isNeedUpdate: Boolean = savedValue != newValue
    if (isNeedUpdate) {
        setValue(key, newValue)
    }
    return isNeedUpdate
}

internal suspend fun <T> androidx.datastore.core.DataStore<Preferences>.getValue(
    key: Preferences.Key<T>,
    defaultSavedValue: T
): T {
    return collectValue(key) ?: defaultSavedValue
}

internal suspend fun <T> androidx.datastore.core.DataStore<Preferences>.collectValue(
    key: Preferences.Key<T>
): T? = data.map { pref -> pref[key] }.first()

internal suspend fun <T> androidx.datastore.core.DataStore<Preferences>.setValue(
    key: Preferences.Key<T>,
    value: T
) {
    edit { pref ->
        if (value != null) {
            pref[key] = value
        } else {
            pref.remove(key)
        }
    }
}
