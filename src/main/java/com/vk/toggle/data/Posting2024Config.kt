/*
 * Parses a single minBuild integer from JSON. Int.MAX_VALUE serves as the constructor default and
 * as the fallback when the key is missing or the string is malformed.
 */
package com.vk.toggle.data

import com.vk.core.extensions.getIntOrDefault
import org.json.JSONException
import org.json.JSONObject

data class Posting2024Config(
    val minBuild: Int = Int.MAX_VALUE,
) {
    companion object {
        private val DEFAULT = Posting2024Config()

        fun parse(config: String): Posting2024Config {
            return try {
                val json = JSONObject(config)
                Posting2024Config(
                    minBuild = json.getIntOrDefault("minBuild", Int.MAX_VALUE),
                )
            } catch (e: JSONException) {
                // Only JSONException is caught; exceptions of any other type propagate to the
                // caller.
                getDefault()
            }
        }

        fun getDefault(): Posting2024Config = DEFAULT
    }
}
