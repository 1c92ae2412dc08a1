/*
 * Wraps a TipShape in a Drawable. The constructor gives the starting RectF to the shape, which
 * caches its size and center. Each draw hands the shape the Drawable's own bounds and the current
 * progress. Alpha and color filter go to the shape's overlayPaint.
 */
package com.vk.core.tips

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * Drawable [shape] with color [color], animating using [progress] value.
 */
internal class TipDrawable(bounds: RectF, private val shape: TipShape) : Drawable() {

    abstract class TipShape(val color: Int = 0) {

        // Bounds
        var width = 0f
        var height = 0f
        var centerX = 0f
        var centerY = 0f
        /**
         * Assigning bounds runs updateBounds, so width, height and center always match the latest
         * rect.
         */
        var bounds = RectF()
            set(value) {
                field = value
                updateBounds(value)
            }

        // Paint
        private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // SRC replaces destination pixels with the shape color instead of blending with them.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
            color = this@TipShape.color
        }
        internal val overlayPaint = Paint()

        // Progress update
        abstract fun drawShape(canvas: Canvas, bounds: Rect, progress: Float)

        open fun updateBounds(value: RectF) {
            width = value.width()
            height = value.height()
            centerX = value.centerX()
            centerY = value.centerY()
        }

        fun applyColorFilter(colorFilter: ColorFilter?) {
            overlayPaint.colorFilter = colorFilter
        }

        fun applyAlpha(alpha: Int) {
            overlayPaint.alpha = alpha
        }
    }

    public class EmptyTipShape : TipShape() {
        override fun drawShape(canvas: Canvas, bounds: Rect, progress: Float) {

        }
    }

    var progress = 0f
        set(value) {
            field = value
            // Redraws on every progress change, so animating progress animates the shape.
            invalidateSelf()
        }

    init {
        this.shape.bounds = bounds
    }

    /**
     * A shape may leave pixels undrawn, as EmptyTipShape does.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setAlpha(alpha: Int) {
        shape.applyAlpha(alpha)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        shape.applyColorFilter(colorFilter)
    }

    override fun draw(canvas: Canvas) {
        // These are the Drawable's Rect bounds, which can differ from the RectF given to the
        // constructor.
        shape.drawShape(canvas, bounds, progress)
    }
}
