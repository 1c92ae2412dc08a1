/*
 * Draws a speech-bubble shape from one reused path. draw shrinks a copy of the bounds by arrowSize
 * on the gravity side, adds the rounded body and then a triangle for the arrow to the path, and
 * fills it with the paint. The setters only store gravity or an offset and invalidate, so each
 * change shows on the next draw.
 */
package ripple

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.Gravity

/**
 * The bubble behind a tip: a rounded rect in [color] with an arrow of [arrowSize] on the [setGravity]
 * side, at the centre of that side moved by [offsetHorizontally] / [offsetVertically] so that it
 * keeps pointing at the anchor when the bubble is pushed aside.
 */
class SectionBackground(color: Int, private val radius: Float, private val arrowSize: Float) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val path = Path()
    private val body = RectF()
    /**
     * Only TOP, BOTTOM, LEFT and RIGHT are matched in draw; any other value keeps the body at the
     * full bounds and draws no arrow.
     */
    private var gravity = Gravity.TOP
    /**
     * offsetX moves the arrow only for TOP and BOTTOM, and offsetY only for LEFT and RIGHT.
     */
    private var offsetX = 0
    private var offsetY = 0

    fun setGravity(gravity: Int) {
        this.gravity = gravity
        invalidateSelf()
    }

    fun offsetHorizontally(offset: Int) {
        offsetX = offset
        invalidateSelf()
    }

    fun offsetVertically(offset: Int) {
        offsetY = offset
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // For example, bounds 0..100 high with arrowSize 10 and TOP give a body from 10 to 100,
        // which leaves a 10 px strip for the arrow.
        body.set(bounds)
        when (gravity) {
            Gravity.TOP -> body.top += arrowSize
            Gravity.BOTTOM -> body.bottom -= arrowSize
            Gravity.LEFT -> body.left += arrowSize
            Gravity.RIGHT -> body.right -= arrowSize
        }
        // The path is reused across draws, so without this reset the shapes of earlier draws would
        // pile up.
        path.reset()
        path.addRoundRect(body, radius, radius, Path.Direction.CW)
        val x = body.centerX() + offsetX
        val y = body.centerY() + offsetY
        when (gravity) {
            // The triangle's base is 2 * arrowSize on the body edge and its tip sits arrowSize
            // beyond it. With centerX 50, offsetX 20 and arrowSize 10, the base runs from 60 to 80
            // and the tip is at x 70, 10 px above the body.
            Gravity.TOP -> arrow(x - arrowSize, body.top, x, body.top - arrowSize, x + arrowSize, body.top)
            Gravity.BOTTOM -> arrow(x - arrowSize, body.bottom, x, body.bottom + arrowSize, x + arrowSize, body.bottom)
            Gravity.LEFT -> arrow(body.left, y - arrowSize, body.left - arrowSize, y, body.left, y + arrowSize)
            Gravity.RIGHT -> arrow(body.right, y - arrowSize, body.right + arrowSize, y, body.right, y + arrowSize)
        }
        canvas.drawPath(path, paint)
    }

    private fun arrow(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) {
        path.moveTo(x1, y1)
        path.lineTo(x2, y2)
        path.lineTo(x3, y3)
        path.close()
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * The rounded corners and the area beside the arrow leave transparent pixels inside the
     * bounds.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
