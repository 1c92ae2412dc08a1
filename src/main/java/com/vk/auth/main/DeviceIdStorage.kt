/*
 * Stores a device identifier for DeviceUtils in the app's default shared preferences under one
 * fixed key. Writes use apply, so they reach disk asynchronously. Reads return an empty string
 * when nothing was saved, and also map a null result to empty, so callers never receive null.
 */
package com.vk.auth.main

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.vk.core.util.DeviceUtils

class DeviceIdStorage(private val context: Context) : DeviceUtils.DeviceIdStorage {
    
    override fun setDeviceId(id: String) {
        getPreferences(context).edit()
            .putString("__vk_device_id__", id)
            .apply()
    }
    
    override fun getDeviceId(): String {
        return getPreferences(context).getString("__vk_device_id__", "") ?: ""
    }
    
    private fun getPreferences(context: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }
}
