/*
 * One-shot layout listener that fits the video to the video view's measured size after the next
 * layout, unless autoplay reports it is already resized.
 */
package com.vk.dratavan.ui

import android.view.View
import com.vk.dratavan.api.ui.VideoResizer
import com.vk.dratavan.autoplay.AutoPlayController

internal class FitLayoutListener(
    private val autoPlay: AutoPlayController,
    private val videoView: VideoView
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed on the first callback, so later layout changes never refit the video.
        v.removeOnLayoutChangeListener(this)
        if (!autoPlay.isResized()) {
            videoView.resizeVideo(videoView.measuredWidth, videoView.measuredHeight, VideoResizer.VideoFitType.FIT)
        }
    }
}
