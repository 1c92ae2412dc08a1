/*
 * Draws a filled, anti-aliased oval across the drawable's bounds in one color, with the drawable
 * alpha applied on top of the color's own alpha. setColor and setAlpha only store the value, raise
 * a dirty flag and invalidate. draw then rebuilds the paint color once, on the next frame.
 */
package com.vk.core.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import kotlin.math.roundToInt

class OvalDrawable(color: Int = Color.BLACK) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { setColor(color) }
    private val bounds = RectF()

    private var color = color
    /**
     * This is a fraction from 0 to 1. setAlpha(128) stores about 0.502.
     */
    private var alpha = 1f
    /**
     * It starts false because the paint already holds the constructor color at full alpha.
     */
    private var dirty = false

    /**
     * The alpha channel is the argument's alpha scaled by the factor, and the RGB channels come
     * from the stored color. For example, 255 at 0.5 gives 127.5, which rounds to 128.
     */
    fun withAlpha(color: Int, alpha: Float): Int = Color.argb(
        (Color.alpha(color) * alpha).roundToInt(),
        Color.red(this.color),
        Color.green(this.color),
        Color.blue(this.color)
    )

    fun setColor(color: Int) {
        this.color = color
        dirty = true
        invalidateSelf()
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        this.bounds.set(bounds)
    }

    override fun draw(canvas: Canvas) {
        if (dirty) {
            paint.color = withAlpha(color, alpha)
            dirty = false
        }
        canvas.drawOval(bounds, paint)
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setAlpha(i: Int) {
        alpha = i / 255f
        dirty = true
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // The filter lives on the paint itself, so no dirty flag is needed.
        paint.colorFilter = colorFilter
        invalidateSelf()
    }
}
