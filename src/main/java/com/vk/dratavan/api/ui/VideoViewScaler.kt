/*
 * Adapts a plain Android View to VideoContentView, reporting the view's current width and height
 * as the content size and ignoring calls that set control visibility or video size.
 */
package com.vk.dratavan.api.ui

import android.view.View
import dratavan.player.VideoContentView

internal class VideoViewScaler(private val view: View) : VideoContentView {
    override var contentScaleType: VideoResizer.VideoFitType = VideoResizer.VideoFitType.CROP
    override val contentView: View get() = view
    override val contentHeight: Int get() = view.height
    override val contentWidth: Int get() = view.width
    override fun setControlsVisible(visible: Boolean) {}

    override fun setVideoSize(newWidth: Int, newHeight: Int) {}
}
