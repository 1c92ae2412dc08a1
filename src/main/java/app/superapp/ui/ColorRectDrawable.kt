/*
 * Draws a solid rectangle filling the drawable's bounds, rounded when a corner radius is set. The
 * color and alpha setters only record values and mark the paint stale. draw() then rebuilds the
 * paint color from both, so the effective alpha is the color's own alpha scaled by the drawable
 * alpha.
 */
package app.superapp.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable

internal open class ColorRectDrawable() : Drawable() {
    private var color = 0
    private var alpha = 0
    private var cornerRadius = 0f
    private val paint = Paint()
    private val rect = RectF()
    private var colorDirty = true

    init {
        paint.isAntiAlias = true
        paint.isDither = true
        setColor(0xFF000000.toInt())
        setAlpha(0xFF)
        setCornerRadius(0)
    }

    constructor(color: Int, radius: Int) : this() {
        setColor(color)
        setCornerRadius(radius)
    }

    fun setColor(color: Int) {
        this.color = color
        colorDirty = true
        invalidateSelf()
    }

    fun setCornerRadius(radius: Int) {
        cornerRadius = radius.toFloat()
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        rect.set(bounds)
        // Empty or inverted bounds draw nothing.
        if ((rect.right <= rect.left) || (rect.bottom <= rect.top)) return
        if (colorDirty) {
            val paint = this.paint
            // Example: color alpha 200 with drawable alpha 128 gives 200 × 128/255 ≈ 100.4, which
            // is truncated to 100.
            val colorAlpha = Color.alpha(color).times(alpha.toFloat().div(0xFF)).toInt()
            val colorRed = Color.red(color)
            val colorGreen = Color.green(color)
            val colorBlue = Color.blue(color)
            paint.color = Color.argb(colorAlpha, colorRed, colorGreen, colorBlue)
            colorDirty = false
        }
        if (cornerRadius == 0f) {
            canvas.drawRect(rect, paint)
        } else {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        }
    }

    /**
     * -3 is PixelFormat.TRANSLUCENT.
     */
    override fun getOpacity() = -3

    override fun setAlpha(alpha: Int) {
        this.alpha = alpha
        colorDirty = true
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }
}
