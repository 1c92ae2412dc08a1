/*
 * Reads and writes reef's string values in the Preference group named "reef", passing defValue
 * through to Preference.getString as the fallback. The class is open, so subclasses may override
 * either method.
 */
package com.vk.reef

import com.vk.core.preference.Preference
import com.vk.elsalio.ReefStringStore

open class ReefPreferences : ReefStringStore {

    override fun store(key: String, value: String) {
        Preference.putString(PREFS_NAME, key, value)
    }

    override fun getString(key: String, defValue: String): String {
        return Preference.getString(PREFS_NAME, key, defValue)
    }

    companion object {
        private const val PREFS_NAME = "reef"
    }
}
