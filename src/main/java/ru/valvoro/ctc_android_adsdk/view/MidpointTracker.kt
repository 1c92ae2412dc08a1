package ru.valvoro.ctc_android_adsdk.view

import ru.valvoro.models.TrackingEvent
import tv.valvoro.ads.listeners.AdEvent

/**
 * Tracks the midpoint and notifies the ad event listener about it
 */
class MidpointTracker(
    private val videoAdController: VASTVideoView.VideoAdController,
    private val view: VASTVideoView
) : () -> Unit {

    override fun invoke() {
        notifyMidpoint()
    }

    /**
     * Tracks midpoint first; the listener hears of it only when adSettings and eventListener are
     * both non-null.
     */
    private fun notifyMidpoint() {
        videoAdController.trackEvent(TrackingEvent.EventType.midpoint)

        view.adSettings?.eventListener?.onEvent(AdEvent.MidpointEvent(view))
    }
}
