package ru.ok.android.video.player.renders

import android.graphics.Bitmap
import android.view.View
import one.video.player.model.VideoScaleType

/**
 * A view that shows the video: it hands its surface to a [Render] and sizes and rotates itself to
 * the video.
 */
interface IRenderView {
    fun getView(): View
    fun getRenderWindowWidth(): Int
    fun getRenderWindowHeight(): Int
    fun getScreenContent(width: Int, height: Int): Bitmap?
    fun setRender(render: Render?)
    fun hasSurface(): Boolean
    fun getVideoRotation(): Int
    fun setVideoRotation(rotation: Int)
    fun getVideoScaleType(): VideoScaleType
    fun setVideoScaleType(scaleType: VideoScaleType, animated: Boolean)
    fun setVideoWidthHeightRatio(widthHeightRatio: Float)
}
