package com.vk.core.extensions

import org.json.JSONArray

/**
 * Reads of stored preference values.
 */
object PreferenceUtils {

    /** The strings of the array, in order; null when an element is not a string. */
    @JvmStatic
    fun getStringList(array: JSONArray): List<String>? =
        (0 until array.length()).map { array.opt(it) as? String ?: return null }
}
