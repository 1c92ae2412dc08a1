/*
 * Reads one flag from JSON. False is both the shared default and the value used when the key is
 * absent or the text does not parse.
 */
package com.vk.toggle.data

import com.vk.log.L
import org.json.JSONObject

data class DoNotKillRootFragmentsConfig(val rootHistoryAllowsDuplicates: Boolean) {
    companion object {

        private val DEFAULT = DoNotKillRootFragmentsConfig(false)

        fun getDefault() = DEFAULT

        fun parse(json: String): DoNotKillRootFragmentsConfig {
            val jo = try {
                JSONObject(json)
            } catch (e: Exception) {
                L.e(e)
                return getDefault()
            }

            val root_history_allows_duplicates = jo.optBoolean("root_history_allows_duplicates", false)

            return DoNotKillRootFragmentsConfig(
                root_history_allows_duplicates
            )
        }
    }
}
