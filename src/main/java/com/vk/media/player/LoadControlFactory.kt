package com.vk.media.player

import com.vk.core.extensions.getBooleanOrNull as optBooleanOrNull
import com.vk.core.extensions.getIntOrNull as optIntOrNull
import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features
import org.json.JSONObject

object LoadControlFactory {

    fun createLoadControl(): LoadControlConfig {
        val toggle = FeatureToggles.getFeature(Features.Type.FEATURE_VIDEO_LOAD_CONTROL)
        // With no toggle the empty object makes every field take its default; each absent key
        // falls back on its own, e.g. only max_buffer_ms set keeps min at 50000.
        val valueJson = toggle?.parseValueJson() ?: JSONObject()

        return LoadControlConfig(
            minBufferMs = valueJson.optIntOrNull("min_buffer_ms") ?: 50000,
            maxBufferMs = valueJson.optIntOrNull("max_buffer_ms") ?: 50000,
            bufferForPlaybackMs = valueJson.optIntOrNull("buffer_for_playback_ms") ?: 2500,
            bufferForPlaybackAfterRebufferMs = valueJson.optIntOrNull("buffer_for_playback_after_rebuffer_ms") ?: 5000,
            prioritizeTimeOverSizeThresholds = valueJson.optBooleanOrNull("prioritize_time_over_size_thresholds") ?: false
        )
    }
}
