/*
 * Returns the bundle's string for key, or defaultValue when the bundle or the stored value is
 * null.
 */
package com.vk.core.util

import android.os.Bundle

object BundleUtils {
    @JvmStatic
    fun getStringOrDefault(bundle: Bundle?, key: String?, defaultValue: String?): String? {
        val value = bundle?.getString(key, defaultValue)
        return value ?: defaultValue
    }
}
