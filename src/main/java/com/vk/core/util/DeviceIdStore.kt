/*
 * Persists the device id in the default preferences under one fixed key. getDeviceId yields an
 * empty string until setDeviceId has stored a value.
 */
package com.vk.core.util

import com.vk.core.preference.Preference

class DeviceIdStore : DeviceUtils.DeviceIdStorage {

    companion object {
        private const val key = "__device_id__"
    }

    override fun setDeviceId(deviceId: String) {
        putString(key, deviceId)
    }

    override fun getDeviceId(): String {
        return getString(key, "")
    }

    fun getString(prefKey: String, defaultValue: String): String {
        return Preference.getDefault().getString(prefKey, defaultValue)!!
    }

    fun putString(prefKey: String, value: String) {
        Preference.getDefault().edit().putString(prefKey, value).apply()
    }
}
