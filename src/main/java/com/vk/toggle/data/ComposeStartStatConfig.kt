/*
 * Parses three Compose warm-up switches from a JSON object string whose keys are camelCase, unlike
 * the snake_case keys of the other configs here. An unparsable string gives the shared all-false
 * DEFAULT.
 */
package com.vk.toggle.data

import com.vk.log.L
import org.json.JSONObject

data class ComposeStartStatConfig(
    val shouldWarmupCompose: Boolean = false,
    val shouldWarmupState: Boolean = false,
    val shouldWarmupComposition: Boolean = false
) {

    companion object {

        val DEFAULT = ComposeStartStatConfig()

        fun parse(json: String): ComposeStartStatConfig {
            val jsonObject = try {
                JSONObject(json)
            } catch (e: Exception) {
                L.e(e)
                return getDefault()
            }

            // Each missing key reads as false.
            return ComposeStartStatConfig(
                shouldWarmupCompose = jsonObject.optBoolean("warmupCompose", false),
                shouldWarmupState = jsonObject.optBoolean("warmupState", false),
                shouldWarmupComposition = jsonObject.optBoolean("warmupComposition", false)
            )
        }

        fun getDefault(): ComposeStartStatConfig {
            return DEFAULT
        }
    }
}
