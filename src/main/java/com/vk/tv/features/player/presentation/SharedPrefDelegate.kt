/*
 * Backs a property with a SharedPreferences entry: reads return the stored value while the key
 * exists and the default otherwise, and writing null or the default deletes the key instead of
 * storing it.
 */
package com.vk.tv.features.player.presentation

import android.content.SharedPreferences
import androidx.core.content.edit
import com.vk.core.extensions.putValue
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class SharedPrefDelegate<T>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: T,
) : ReadWriteProperty<Any, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        if (preferences.contains(key)) {
            // The entry is read with getInt and cast unchecked to T. Example: with default 0,
            // after writing 5 a read returns 5; after writing 0 the key is gone and a read falls
            // back to 0.
            return preferences.getInt(key, 0) as T
        }
        return defaultValue
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        // The core-ktx edit block applies its changes asynchronously by default.
        preferences.edit {
            if (value == null || value == defaultValue) {
                remove(key)
            } else {
                preferences.putValue(key, value)
            }
        }
    }
}
