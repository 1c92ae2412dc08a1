package com.vk.toggle.data

import org.json.JSONObject
import mathutil.MathUtil

/**
 * ожидается параметр в формате:
 * {"N1": int, "N2": int, "L": int, "on_tap": boolean, "color": string, "ratio": float}
 * где
 * L - лимит показов
 * on_tap - показ по тапу
 */
class ColorRatioConfig(
    val firstCount: Int,
    val secondCount: Int,
    val limit: Int,
    val onTap: Boolean,
    val color: String,
    val ratio: Float?
) {
    companion object {
        /**
         * Malformed JSON throws. optInt yields 0 for an absent N1 or N2, and that 0 is passed to
         * orDefault with fallbacks 1 and 0. A missing L means Int.MAX_VALUE, and a missing on_tap
         * means true.
         */
        fun parse(value: String): ColorRatioConfig {
            val json = JSONObject(value)
            // ratio is null only when the key is absent. A non-numeric value becomes NaN instead.
            return ColorRatioConfig(
                firstCount = MathUtil.orDefault(json.optInt("N1"), 1),
                secondCount = MathUtil.orDefault(json.optInt("N2"), 0),
                limit = json.optInt("L", Int.MAX_VALUE),
                onTap = json.optBoolean("on_tap", true),
                color = json.optString("color").orEmpty(),
                ratio = if (json.has("ratio")) json.optDouble("ratio").toFloat() else null
            )
        }
    }
}
