package com.vk.media.player

import com.vk.toggle.features.VideoFeatures

/**
 * The media player settings the video code reads; they follow the video toggles.
 */
object MediaPlayerBridge {

    fun get(): MediaPlayerBridge = this

    fun retrySettings(): RetrySettings = RetrySettings

    /** Whether a failed HLS or DASH stream is tried again before another url. */
    object RetrySettings {
        fun hlsRetryEnabled(): Boolean = VideoFeatures.HLS_RETRY.isEnabled()
        fun dashRetryEnabled(): Boolean = VideoFeatures.DASH_RETRY.isEnabled()
    }
}
