/*
 * Converts any Number to a Float and passes it to VideoView.updateZoomTextValue, acting as a
 * one-argument callback.
 */
package com.vk.dratavan.ui

class ZoomTextUpdater(
    private val videoView: VideoView,
) : Function1<Number, Unit> {

    override fun invoke(p1: Number) {
        updateZoomText(p1.toFloat())
    }

    fun updateZoomText(f: Float) {
        videoView.updateZoomTextValue(f)
    }
}
