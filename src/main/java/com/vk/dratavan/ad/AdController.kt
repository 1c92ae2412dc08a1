package com.vk.dratavan.ad

import autoplay.AutoPlayState
import com.vk.dratavan.VideoTracker
import com.vk.dto.common.AdSection
import com.vk.log.L

/**
 * Reports the ad events and progress of one video's instream ads, with the video's analytics
 * data and the ad request's parameters.
 */
class AdController(
    private val analyticsData: AdAnalyticsData,
    private val params: Map<String, String>,
    private val state: AutoPlayState,
) {
    fun logEvent(event: String, section: AdSection?, adId: String?) {
        L.d("AdController", event, section, adId, analyticsData.videoId, params)
        VideoTracker.trackEvent(event, state.videoFile)
    }

    /** remaining and duration are whole seconds of the ad that plays. */
    fun updateProgress(remaining: Int, duration: Int, section: AdSection?, adId: String?) {
        L.d("AdController progress", remaining, duration, section, adId, analyticsData.videoId, state.position)
    }
}
