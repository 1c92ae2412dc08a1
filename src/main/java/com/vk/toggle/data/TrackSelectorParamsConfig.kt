/*
 * Parses adaptive video track-selection tuning from a JSON object string. Unlike the other configs
 * here, it has no DEFAULT. parse returns null when the string is not a JSON object, so callers get
 * a nullable result and must supply their own fallback.
 */
package com.vk.toggle.data

import com.vk.log.L
import org.json.JSONException
import org.json.JSONObject

data class TrackSelectorParamsConfig(
    val minDurationForQualityIncreaseMs: Long,
    val maxDurationForQualityDecreaseMs: Long,
    val minDurationToRetainAfterDiscardMs: Long,
    val maxWidthToDiscard: Int,
    val maxHeightToDiscard: Int,
    val bufferedFractionToLiveEdgeForQualityIncrease: Float,
    val fastQualityUp: Boolean,
) {

    companion object {
        fun parse(json: String): TrackSelectorParamsConfig? {
            return try {
                val jsonObject = JSONObject(json)
                // Arguments are positional and must follow the constructor order. Each missing key
                // falls back to the literal beside it, for example 10_000 ms for quality increase
                // and a 1279 by 719 discard limit. The live-edge fraction is read as a double and
                // narrowed to Float, so 0.75 stays 0.75f.
                TrackSelectorParamsConfig(
                    jsonObject.optLong(
                        "min_duration_for_quality_increase_ms",
                        10_000L
                    ),
                    jsonObject.optLong(
                        "max_duration_for_quality_decrease_ms",
                        250_000L
                    ),
                    jsonObject.optLong(
                        "min_duration_to_retain_after_discard_ms",
                        25_000L
                    ),
                    jsonObject.optInt("max_width_to_discard", 1279),
                    jsonObject.optInt("max_height_to_discard", 719),
                    jsonObject.optDouble(
                        "buffered_fraction_to_live_edge_for_quality_increase",
                        0.75
                    ).toFloat(),
                    jsonObject.optBoolean("fast_quality_up", false)
                )
            } catch (e: JSONException) {
                // Only a JSONException is turned into a logged null here; other exception types
                // are not caught.
                L.e(e)
                null
            }
        }
    }
}
