package com.vk.tv.ui.fullscreen.view

import android.graphics.Matrix
import android.graphics.Rect
import com.facebook.drawee.drawable.ScalingUtils

/**
 * Shows one frame of a timeline sprite: the sprite is scaled so one frame of frameWidth x
 * frameHeight fills the view, and moved so the frame at row, column sits in it.
 */
object VideoTimelinePreviewScale {

    /**
     * Frame width, frame height, row and column, 16 bits each, high to low.
     */
    fun pack(frameWidth: Int, frameHeight: Int, row: Int, column: Int): Long {
        return ((frameWidth.toLong() and 0xFFFF) shl 48) or
            ((frameHeight.toLong() and 0xFFFF) shl 32) or
            ((row.toLong() and 0xFFFF) shl 16) or
            (column.toLong() and 0xFFFF)
    }

    fun box(packed: Long): ScalingUtils.ScaleType {
        return FrameScaleType(
            frameWidth = ((packed shr 48) and 0xFFFF).toInt(),
            frameHeight = ((packed shr 32) and 0xFFFF).toInt(),
            row = ((packed shr 16) and 0xFFFF).toInt(),
            column = (packed and 0xFFFF).toInt(),
        )
    }

    private class FrameScaleType(
        private val frameWidth: Int,
        private val frameHeight: Int,
        private val row: Int,
        private val column: Int,
    ) : ScalingUtils.AbstractScaleType() {

        override fun getTransformImpl(
            outTransform: Matrix,
            parentRect: Rect,
            childWidth: Int,
            childHeight: Int,
            focusX: Float,
            focusY: Float,
            scaleX: Float,
            scaleY: Float,
        ) {
            val sx = parentRect.width().toFloat() / frameWidth
            val sy = parentRect.height().toFloat() / frameHeight
            outTransform.setScale(sx, sy)
            outTransform.postTranslate(
                parentRect.left - column * frameWidth * sx,
                parentRect.top - row * frameHeight * sy,
            )
        }
    }
}
