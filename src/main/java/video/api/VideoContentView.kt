package video.api

import android.view.View
import com.vk.dratavan.api.ui.VideoResizer

/** A view that a video is shown in, with the size and the fit of the content. */
interface VideoContentView {
    fun getView(): View?

    fun setControlsVisible(visible: Boolean)

    var contentScaleType: VideoResizer.VideoFitType

    fun getContentWidth(): Int

    fun getContentHeight(): Int
}
