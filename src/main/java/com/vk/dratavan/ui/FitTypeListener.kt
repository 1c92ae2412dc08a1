package com.vk.dratavan.ui

import com.vk.dratavan.api.ui.VideoResizer

/**
 * Forwards each fit type reported by the resizer to the video view's resize listener.
 */
internal class FitTypeListener(private val videoView: VideoView) : (VideoResizer.VideoFitType) -> Unit {
    override fun invoke(type: VideoResizer.VideoFitType) {
        videoView.onResizeListener(type)
    }
}
