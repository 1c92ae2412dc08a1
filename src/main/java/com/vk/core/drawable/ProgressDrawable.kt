/*
 * Setters change the mode or the two stroke paints and then invalidate, while draw rebuilds the
 * ring from the current bounds on every call. The track and the arc share stroke width, alpha and
 * color filter. Only the arc takes the rounded cap.
 */
package com.vk.core.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.vk.core.util.Screen

/**
 * A progress ring: a track in the background color and, over it, an arc for the progress that a
 * ProgressBar sets through the level (0..10000); an indeterminate ring draws the whole arc.
 */
class ProgressDrawable(private var indeterminate: Boolean) : Drawable() {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val oval = RectF()

    fun setColors(trackColor: Int, progressColor: Int) {
        trackPaint.color = trackColor
        progressPaint.color = progressColor
        invalidateSelf()
    }

    /** The ring's width in dp. */
    fun setStrokeWidth(widthDp: Float) {
        val px = Screen.dpFloat(widthDp)
        trackPaint.strokeWidth = px
        progressPaint.strokeWidth = px
        invalidateSelf()
    }

    fun setRounded(rounded: Boolean) {
        progressPaint.strokeCap = if (rounded) Paint.Cap.ROUND else Paint.Cap.BUTT
        invalidateSelf()
    }

    fun setIndeterminate(indeterminate: Boolean) {
        this.indeterminate = indeterminate
        invalidateSelf()
    }

    override fun onLevelChange(level: Int): Boolean {
        invalidateSelf()
        return true
    }

    override fun draw(canvas: Canvas) {
        // A stroke is centered on the oval's edge, so the oval is inset by half the width to keep
        // it inside the bounds. E.g. with 100px bounds and an 8px stroke, the oval spans 4 to 96.
        val inset = trackPaint.strokeWidth / 2f
        oval.set(bounds)
        oval.inset(inset, inset)
        canvas.drawOval(oval, trackPaint)
        // The arc starts at the top (-90°) and sweeps clockwise: level 2500 gives 90° and level
        // 10000 a full circle.
        val sweep = if (indeterminate) 360f else 360f * level / 10000f
        canvas.drawArc(oval, -90f, sweep, false, progressPaint)
    }

    override fun setAlpha(alpha: Int) {
        trackPaint.alpha = alpha
        progressPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        trackPaint.colorFilter = colorFilter
        progressPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
