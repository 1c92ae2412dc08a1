/*
 * Draws the white 1 dp outline of a four-cornered shape from corner points passed in by its owner.
 * setPoints builds a new closed path and schedules a redraw, and onDraw strokes it. rounded swaps
 * a corner path effect on the paint, so the next draw softens the joins.
 */
package com.vk.clipseditor.design.gesture

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import gestureres.GestureDimens
import com.vk.core.util.Screen

internal class RectDrawingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = Screen.dpFloat(1.0f)
        style = Paint.Style.STROKE
    }
    /**
     * Starts empty, so nothing is drawn until setPoints is first called.
     */
    private var path: Path = Path()

    /**
     * The setter does not invalidate, so a change shows on the next draw.
     */
    var rounded: Boolean = false
        set(value) {
            field = value
            if (value) {
                // CornerPathEffect rounds every join of the path with the dimension resource as
                // its radius.
                paint.pathEffect = CornerPathEffect(context.resources.getDimension(GestureDimens.cornerRadius))
            } else {
                paint.pathEffect = null
            }
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!path.isEmpty) {
            canvas.drawPath(path, paint)
        }
    }

    // Expects four corners as x/y pairs
    fun setPoints(points: FloatArray) {
        // A new Path replaces the old one on each call. At least eight values are read, and fewer
        // throw ArrayIndexOutOfBoundsException. For example, [0,0, 100,0, 100,50, 0,50] traces a
        // 100 by 50 rectangle and closes back at 0,0.
        path = Path()
        with(path) {
            moveTo(points[0], points[1])
            lineTo(points[2], points[3])
            lineTo(points[4], points[5])
            lineTo(points[6], points[7])
            lineTo(points[0], points[1])
            close()
        }
        invalidate()
    }
}
