/*
 * Draws a tip background by delegating to a BubbleShape, which gets its bounds rectangle once at
 * construction and a progress value on every draw. setProgress stores the value and invalidates,
 * so whatever drives it causes a redraw for each new value. Alpha and color filter go only to the
 * shape's alphaPaint, while fillPaint uses SRC mode to overwrite the pixels below with the shape
 * color.
 */
package com.vk.core.tips

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

class TipBackgroundDrawable(rect: RectF, val shape: BubbleShape) : Drawable() {
    private var progress = 0f

    init {
        // This runs updateDimensions, so width, height and center are set before any draw,
        // including values from subclass overrides.
        shape.setBounds(rect)
    }

    fun setProgress(newProgress: Float) {
        progress = newProgress
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        shape.draw(canvas, bounds, progress)
    }

    override fun setAlpha(alpha: Int) {
        shape.setAlpha(alpha)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        shape.setColorFilter(colorFilter)
    }

    override fun getOpacity(): Int {
        // Reports TRANSPARENT whatever the shape's color is.
        return PixelFormat.TRANSPARENT
    }

    abstract class BubbleShape(internal val color: Int = Color.TRANSPARENT) {

        abstract fun draw(canvas: Canvas, bounds: Rect, progress: Float)

        internal var width = 0f
        internal var height = 0f
        internal var centerX = 0f
        internal var centerY = 0f
        private var bounds = RectF()
        internal val fillPaint =
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
                color = this@BubbleShape.color
            }
        val alphaPaint = Paint()

        /**
         * An override that skips super leaves width, height and center at 0.
         */
        open fun updateDimensions(bounds: RectF) {
            width = bounds.width()
            height = bounds.height()
            centerX = bounds.centerX()
            centerY = bounds.centerY()
        }

        fun setAlpha(alpha: Int) {
            alphaPaint.alpha = alpha
        }

        fun setColorFilter(colorFilter: ColorFilter?) {
            alphaPaint.colorFilter = colorFilter
        }

        fun setBounds(bounds: RectF) {
            this.bounds = bounds
            updateDimensions(bounds)
        }
    }

    class PlainBubbleShape : BubbleShape() {
        /**
         * Draws nothing, so this shape stays invisible at any progress.
         */
        override fun draw(canvas: Canvas, bounds: Rect, progress: Float) {
        }
    }
}
