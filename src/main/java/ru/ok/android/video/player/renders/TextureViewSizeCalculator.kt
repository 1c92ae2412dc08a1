package ru.ok.android.video.player.renders

import android.util.Pair
import one.video.player.model.VideoScaleType
import videolayout.VideoLayoutCalculator

/**
 * Works out the size and rotation of a render view for the space it is given, as
 * [VideoLayoutCalculator] does, in whole pixels.
 */
class TextureViewSizeCalculator {
    private val calculator = VideoLayoutCalculator()

    /** Returns whether the rotation or ratio changed. */
    fun setVideoSize(rotation: Int, widthHeightRatio: Float): Boolean =
        calculator.needsRotation(rotation, widthHeightRatio)

    fun getViewRotation(): Float = calculator.rotationAngle

    fun measure(width: Int, height: Int, scaleType: VideoScaleType): Pair<Int, Int> {
        val size = calculator.calculateSize(width, height, scaleType)
        return Pair(size.first.toInt(), size.second.toInt())
    }
}
