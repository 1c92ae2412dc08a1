package ru.valvoro.ctc_android_adsdk.view

import ru.valvoro.models.TrackingEvent
import tv.valvoro.ads.listeners.AdEvent

/**
 * Tracks the third quartile and notifies the ad event listener about it
 */
class ThirdQuartileTracker(
    private val videoAdController: VASTVideoView.VideoAdController,
    private val view: VASTVideoView
) : () -> Unit {

    override fun invoke() {
        notifyThirdQuartile()
    }

    /**
     * Tracking always runs; the listener event is skipped when adSettings or its eventListener is
     * null.
     */
    private fun notifyThirdQuartile() {
        videoAdController.trackEvent(TrackingEvent.EventType.thirdQuartile)

        view.adSettings?.eventListener?.onEvent(AdEvent.ThirdQuartileEvent(view))
    }
}
