/*
 * Reads two boolean switches, for the garland and for the story shadow, from a JSON object string;
 * both are off by default.
 */
package com.vk.toggle.data

import com.vk.log.L
import org.json.JSONObject

data class ChristmasGarlandConfig(
    val isGarlandEnabled: Boolean = false,
    val isStoryShadowEnabled: Boolean = false,
) {

    companion object {

        val DEFAULT = ChristmasGarlandConfig()

        fun parse(json: String): ChristmasGarlandConfig {
            return try {
                val jsonObject = JSONObject(json)
                ChristmasGarlandConfig(
                    isGarlandEnabled = jsonObject.optBoolean("is_garland_enabled", false),
                    isStoryShadowEnabled = jsonObject.optBoolean("is_story_shadow_enabled", false),
                )
            } catch (e: Exception) {
                // Any exception while parsing is logged, and the shared DEFAULT with both switches
                // off is returned instead of propagating the error.
                L.e(e)
                getDefault()
            }
        }

        fun getDefault(): ChristmasGarlandConfig {
            return DEFAULT
        }
    }
}
