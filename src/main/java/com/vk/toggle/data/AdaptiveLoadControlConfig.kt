/*
 * Holds adaptive buffering timings and a bitrate multiplier read from a JSON string. parse returns
 * null instead of throwing when the input is malformed or incomplete.
 */
package com.vk.toggle.data

import com.vk.core.extensions.getFloatOrNull
import com.vk.log.L
import org.json.JSONException
import org.json.JSONObject

internal data class AdaptiveLoadControlConfig(
    val minBufferMs: Long,
    val maxBufferMs: Long,
    val adaptiveStartTimeMs: Long,
    val timeForSafeStartMs: Long,
    val bitrateMultiplier: Float
) {

    companion object {
        fun parse(exp: String): AdaptiveLoadControlConfig? {
            return try {
                val jsonObject = JSONObject(exp)
                // A missing or non-numeric long field makes getLong throw JSONException, which is
                // logged below. A missing bitrate_multiplier returns null at once, with nothing
                // logged.
                AdaptiveLoadControlConfig(
                    jsonObject.getLong("min_buffer_ms"),
                    jsonObject.getLong("max_buffer_ms"),
                    jsonObject.getLong("adaptive_start_time_ms"),
                    jsonObject.getLong("time_for_safe_start_ms"),
                    jsonObject.getFloatOrNull("bitrate_multiplier") ?: return null
                )
            } catch (e: JSONException) {
                L.e(e)
                null
            }
        }
    }
}
