/*
 * Exposes a plain View as a VideoContentView, reporting the view's laid-out width and height as
 * the content size and ignoring control visibility.
 */
package com.vk.dratavan.api.ui

import android.view.View
import com.vk.dratavan.api.ui.VideoResizer.VideoFitType
import video.api.VideoContentView

class ScalableViewVideoTarget(private val view: View) : VideoContentView {

    override fun getView(): View? {
        return view
    }

    override fun setControlsVisible(visible: Boolean) {
        // do nothing
    }

    /**
     * A stored, writable property, so a fit type set by a caller is kept; it starts at CROP.
     */
    override var contentScaleType: VideoFitType = VideoFitType.CROP

    override fun getContentWidth(): Int {
        return view.width
    }

    override fun getContentHeight(): Int {
        return view.height
    }

}
