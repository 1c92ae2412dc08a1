/*
 * Parses two carousel control flags from a JSON object. When the string cannot be parsed, it falls
 * back to a shared default with both flags enabled.
 */
package com.vk.toggle.data

import org.json.JSONObject

data class PostCarouselControlsConfig(
    val isCounterEnabled: Boolean,
    val isDotsIndicatorEnabled: Boolean,
) {

    companion object {
        private val DEFAULT = PostCarouselControlsConfig(
            isCounterEnabled = true,
            isDotsIndicatorEnabled = true,
        )

        fun parse(config: String): PostCarouselControlsConfig {
            return try {
                val json = JSONObject(config)
                // Valid JSON that lacks "d" gives isDotsIndicatorEnabled false, unlike DEFAULT,
                // while a missing "c" still gives true.
                PostCarouselControlsConfig(
                    isCounterEnabled = json.optBoolean("c", true),
                    isDotsIndicatorEnabled = json.optBoolean("d", false),
                )
            } catch (e: Throwable) {
                getDefault()
            }
        }

        fun getDefault() = DEFAULT
    }

}
