/*
 * Video surface contract that exposes its View, content size and fit type, and also toggles
 * controls and resizes the video.
 */
package dratavan.player

import android.view.View
import com.vk.dratavan.api.ui.VideoResizer

interface VideoContentView {
    fun setControlsVisible(visible: Boolean)
    fun setVideoSize(newWidth: Int, newHeight: Int)
    val contentWidth: Int
    val contentHeight: Int
    val contentView: View
    var contentScaleType: VideoResizer.VideoFitType
}
