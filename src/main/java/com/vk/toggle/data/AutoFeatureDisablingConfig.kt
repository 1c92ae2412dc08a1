/*
 * Parses a JSON string into a maximum count, or returns null when the input is unusable.
 */
package com.vk.toggle.data

import com.vk.log.L
import org.json.JSONObject

/**
 * Конфиг автоматического сброса фичей.
 */
data class AutoFeatureDisablingConfig(val maxCount: Int) {

    companion object {
        fun parse(raw: String): AutoFeatureDisablingConfig? {
            val json = try {
                JSONObject(raw)
            } catch (e: Exception) {
                L.i(e)
                return null
            }

            // A missing or non-numeric "max_count" falls back to -1, which the next check rejects;
            // 0 is accepted.
            val maxCount = json.optInt("max_count", -1)

            if (maxCount < 0) {
                return null
            }

            return AutoFeatureDisablingConfig(maxCount)
        }
    }

}
