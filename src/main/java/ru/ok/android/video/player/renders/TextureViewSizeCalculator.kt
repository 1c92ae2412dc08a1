package ru.ok.android.video.player.renders

import android.util.Pair
import one.video.player.model.VideoScaleType
import kotlin.math.roundToInt

/**
 * Works out the size of a render view for the space it is given: FIT keeps the whole frame inside
 * it, CROP covers it, both at the video's width/height ratio. A view turned by 90 or 270 degrees is
 * measured with its sides swapped, since it is rotated after layout.
 */
class TextureViewSizeCalculator {
    private var rotation = 0
    private var widthHeightRatio = -1f

    /** Returns whether the rotation or ratio changed. */
    fun setVideoSize(rotation: Int, widthHeightRatio: Float): Boolean {
        if (this.rotation == rotation && this.widthHeightRatio == widthHeightRatio) return false
        this.rotation = rotation
        this.widthHeightRatio = widthHeightRatio
        return true
    }

    fun getViewRotation(): Int = rotation

    fun measure(width: Int, height: Int, scaleType: VideoScaleType): Pair<Int, Int> {
        if (widthHeightRatio <= 0f || width <= 0 || height <= 0) return Pair(width, height)
        val turned = (rotation / 90) % 2 != 0
        // The ratio as the frame appears on screen once the view is rotated.
        val ratio = if (turned) 1f / widthHeightRatio else widthHeightRatio
        val fitsWidth = width.toFloat() / height > ratio
        val byHeight = if (scaleType == VideoScaleType.CROP) !fitsWidth else fitsWidth
        val screenWidth = if (byHeight) (height * ratio).roundToInt() else width
        val screenHeight = if (byHeight) height else (width / ratio).roundToInt()
        return if (turned) Pair(screenHeight, screenWidth) else Pair(screenWidth, screenHeight)
    }
}
