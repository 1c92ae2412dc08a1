package com.vk.dratavan.ui

import videoactions.VideoClickAction
import videoactions.VideoClickActionCallback

/**
 * Forwards each click action to the video view's current callback; nothing happens while that
 * callback is null.
 */
internal class VideoClickActionDelegate(private val videoView: VideoView) : VideoClickActionCallback {
    override fun onAction(action: VideoClickAction) {
        videoView.videoClickActionCallback?.onAction(action)
    }
}
