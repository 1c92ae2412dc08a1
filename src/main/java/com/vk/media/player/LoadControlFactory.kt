/*
 * Reads video buffer settings from the load-control feature toggle's JSON value and packs them
 * into a LoadControlConfig, using a fixed default for each key that yields no value.
 */
package com.vk.media.player

import com.vk.core.extensions.getBooleanOrNull
import com.vk.core.extensions.getIntOrNull
import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features
import org.json.JSONObject

object LoadControlFactory {

    fun createLoadControl(): LoadControlConfig {
        val toggle = FeatureToggles.getFeature(Features.Type.FEATURE_VIDEO_LOAD_CONTROL)
        // Without the toggle or its parsed JSON, an empty object makes every lookup below fall
        // back to its default.
        val valueJson = toggle?.parseValueJson() ?: JSONObject()

        return LoadControlConfig(
            minBufferMs = valueJson.getIntOrNull("min_buffer_ms") ?: 50000,
            maxBufferMs = valueJson.getIntOrNull("max_buffer_ms") ?: 50000,
            bufferForPlaybackMs = valueJson.getIntOrNull("buffer_for_playback_ms") ?: 2500,
            bufferForPlaybackAfterRebufferMs = valueJson.getIntOrNull("buffer_for_playback_after_rebuffer_ms") ?: 5000,
            prioritizeTimeOverSizeThresholds = valueJson.getBooleanOrNull("prioritize_time_over_size_thresholds") ?: false
        )
    }
}
