package ru.valvoro.ctc_android_adsdk.view

import ru.valvoro.models.TrackingEvent
import tv.valvoro.ads.listeners.AdEvent

/**
 * Tracks the first quartile and notifies the ad event listener about it
 */
class FirstQuartileTracker(
    private val videoAdController: VASTVideoView.VideoAdController,
    private val view: VASTVideoView
) : () -> Unit {

    override fun invoke() {
        notifyFirstQuartile()
    }

    /**
     * Records the firstQuartile tracking event first; it is sent even when no event listener is
     * set.
     */
    private fun notifyFirstQuartile() {
        videoAdController.trackEvent(TrackingEvent.EventType.firstQuartile)

        view.adSettings?.eventListener?.onEvent(AdEvent.FirstQuartileEvent(view))
    }
}
