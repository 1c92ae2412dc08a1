/*
 * Adapts a plain Android View to VideoContentView, reporting the view's current width and height
 * as the content size.
 */
package com.vk.dratavan.api.ui

import android.view.View
import app.video.VideoContentView
import com.vk.dratavan.api.ui.VideoResizer.VideoFitType

class FixedViewContent(private val view: View) : VideoContentView {

    override fun asView(): View {
        return view
    }

    override fun forceFitMode(force: Boolean) { }

    override val contentHeight: Int
        get() = view.height

    /**
     * Always reads CROP; assigned values are discarded.
     */
    override var contentScaleType: VideoFitType
        get() = VideoFitType.CROP
        set(value) { }

    override val contentWidth: Int
        get() = view.width
}
