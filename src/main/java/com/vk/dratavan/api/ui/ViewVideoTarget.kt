/*
 * Wraps a View as a VideoContentView whose content size is the view's own width and height;
 * requests to show controls or change scaling are ignored.
 */
package com.vk.dratavan.api.ui

import android.view.View
import com.vk.dratavan.api.ui.VideoResizer.VideoFitType
import video.api.VideoContentView

class ViewVideoTarget(private val view: View) : VideoContentView {

    override fun getView(): View? {
        return view
    }

    override fun setControlsVisible(visible: Boolean) {
        // do nothing
    }

    /**
     * Always reads CROP, and any value assigned is discarded.
     */
    override var contentScaleType: VideoFitType
        get() = VideoFitType.CROP
        set(value) {
            // do nothing
        }

    override fun getContentWidth(): Int {
        return view.width
    }

    override fun getContentHeight(): Int {
        return view.height
    }

}
