/*
 * Turns a JSON string into a CTA animation config, reading three integer fields that each default
 * to zero. Malformed input is logged and yields the all-zero DEFAULT.
 */
package com.vk.toggle.data

import com.vk.core.extensions.JsonExtensions
import com.vk.metrics.eventtracking.EventTracking
import org.json.JSONException
import org.json.JSONObject

data class CtaAnimationLikeConfig(
    @JvmField val probability: Int,
    @JvmField val animationPlayCount: Int,
    @JvmField val awaitTimeMs: Long
) {

    companion object {
        val DEFAULT = CtaAnimationLikeConfig(
            probability = 0,
            animationPlayCount = 0,
            awaitTimeMs = 0
        )

        fun parse(
            json: String
        ): CtaAnimationLikeConfig {
            val jsonObject = try {
                JSONObject(json)
            } catch (ex: JSONException) {
                EventTracking.logException(ex)
                // Malformed JSON is reported and the shared DEFAULT is returned instead of
                // throwing.
                return DEFAULT
            }
            val probability = JsonExtensions.optInt(jsonObject, "probability", 0)
            val animationPlayCount = JsonExtensions.optInt(jsonObject, "animation_play_count", 0)
            // The value is multiplied by 1000L in Long arithmetic, so await_time 3 gives
            // awaitTimeMs 3000 without Int overflow; a missing key gives 0.
            val rawAwaitTimeMs = JsonExtensions.optInt(jsonObject, "await_time", 0)
            return CtaAnimationLikeConfig(
                probability = probability,
                animationPlayCount = animationPlayCount,
                awaitTimeMs = rawAwaitTimeMs * 1000L
            )
        }
    }
}
