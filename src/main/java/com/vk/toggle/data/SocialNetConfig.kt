/*
 * Builds a set of filter strings from a JSON array string; text that is not an array yields
 * DEFAULT with an empty set.
 */
package com.vk.toggle.data

import com.vk.log.L
import org.json.JSONArray

data class SocialNetConfig(
        val filters: Set<String>
) {

    companion object {

        val DEFAULT = SocialNetConfig(emptySet())

        fun parse(json: String): SocialNetConfig {

            val array = try {
                JSONArray(json)
            } catch (e: Exception) {
                L.e(e)
                return getDefault()
            }
            val result = ArrayList<String>(array.length())
            // getString turns numbers and booleans into their text, and duplicates collapse in the
            // set, e.g. ["a","a","b"] gives {a, b}.
            for (i in 0 until array.length()) {
                val elem = array.getString(i)
                result += elem
            }
            return SocialNetConfig(filters = result.toSet())
        }

        fun getDefault(): SocialNetConfig = DEFAULT
    }
}
