package app.video

import android.view.View
import com.vk.dratavan.api.ui.VideoResizer

/** A view that shows video content, with the size and the fit of that content. */
interface VideoContentView {
    fun asView(): View

    /** Forces the content to fit inside the view whatever [contentScaleType] says. */
    fun forceFitMode(force: Boolean)

    val contentWidth: Int

    val contentHeight: Int

    var contentScaleType: VideoResizer.VideoFitType
}
