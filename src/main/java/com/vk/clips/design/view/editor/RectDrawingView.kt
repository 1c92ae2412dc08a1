/*
 * Draws a white, one-dp stroked outline of a four-cornered shape given as corner points,
 * optionally with rounded corners. setPoints rebuilds the path and requests a redraw, and onDraw
 * strokes the path with the shared paint. Setting rounded only swaps the paint's path effect and
 * does not invalidate, so the change appears on the next draw.
 */
package com.vk.clips.design.view.editor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.vk.core.util.Screen
import overlay.OverlayDimens

class RectDrawingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var rounded = false
        set(value) {
            field = value
            if (value) {
                // CornerPathEffect rounds each join between segments by the dimension radius; null
                // restores sharp corners.
                val effect = CornerPathEffect(context.resources.getDimension(OverlayDimens.rect_corner_radius))
                paint.pathEffect = effect
            } else {
                paint.pathEffect = null
            }
        }

    private var path = Path()

    init {
        paint.apply {
            color = Color.WHITE
            strokeWidth = Screen.dpFloat(1f)
            style = Paint.Style.STROKE
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The path is empty until setPoints runs, so nothing is drawn before then.
        if (!path.isEmpty) {
            canvas.drawPath(path, paint)
        }
    }

    /**
     * Expects at least eight values as x,y pairs for four corners in order. For example, [0,0,
     * 100,0, 100,50, 0,50] traces a 100 by 50 rectangle. Fewer values throw
     * ArrayIndexOutOfBoundsException.
     */
    fun setPoints(points: FloatArray) {
        path = Path().apply {
            moveTo(points[0], points[1])
            lineTo(points[2], points[3])
            lineTo(points[4], points[5])
            lineTo(points[6], points[7])
            lineTo(points[0], points[1])
        }.apply {
            // Together with the lineTo back to the start, close() closes the contour, so the
            // corner at the first point is joined as well.
            close()
        }
        invalidate()
    }
}
