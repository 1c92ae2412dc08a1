/*
 * Adapts VideoView.onResizeListener to a two-argument function, passing the fit type and the
 * boolean flag through unchanged, for use wherever a Function2 callback is expected.
 */
package com.vk.dratavan.ui

import com.vk.dratavan.api.ui.VideoResizer

class ResizeListener(
    private val videoView: VideoView,
) : Function2<VideoResizer.VideoFitType, Boolean, Unit> {

    override fun invoke(p1: VideoResizer.VideoFitType, p2: Boolean) {
        onResize(p1, p2)
    }

    fun onResize(type: VideoResizer.VideoFitType, z: Boolean) {
        videoView.onResizeListener(type, z)
    }
}
