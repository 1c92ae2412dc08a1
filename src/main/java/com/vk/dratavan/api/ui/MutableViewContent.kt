/*
 * Adapts a plain Android View to VideoContentView like FixedViewContent, but keeps whatever scale
 * type callers set.
 */
package com.vk.dratavan.api.ui

import android.view.View
import app.video.VideoContentView
import com.vk.dratavan.api.ui.VideoResizer.VideoFitType

class MutableViewContent(private val view: View) : VideoContentView {

    override fun asView(): View {
        return view
    }

    override fun forceFitMode(force: Boolean) { }

    override val contentHeight: Int
        get() = view.height

    /**
     * Starts as CROP; it is only stored here and never applied to the view.
     */
    override var contentScaleType: VideoFitType = VideoFitType.CROP

    override val contentWidth: Int
        get() = view.width
}
