/*
 * Turns a JSON string into a probability and a wait time. Text that is not a JSON object gives the
 * shared all-zero default.
 */
package com.vk.toggle.data

import com.vk.core.extensions.getIntOrDefault
import com.vk.metrics.eventtracking.EventTracking
import org.json.JSONException
import org.json.JSONObject

data class CtaReactionConfig(
    val probability: Int,
    val awaitTimeMs: Long,
) {
    companion object {

        private val DEFAULT = CtaReactionConfig(
            probability = 0,
            awaitTimeMs = 0,
        )

        /**
         * Значение по умолчанию
         */
        fun getDefault() = DEFAULT

        fun parse(json: String): CtaReactionConfig {
            val jo = try {
                JSONObject(json)
            } catch (e: JSONException) {
                EventTracking.logException(e)
                return getDefault()
            }

            return CtaReactionConfig(
                probability = jo.getIntOrDefault("probability", 0),
                awaitTimeMs = jo.getIntOrDefault("await_time", 0) * 1000L,
            )
        }
    }
}
