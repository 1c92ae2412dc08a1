/*
 * Fills its padded area with a single color, as a plain or rounded rectangle. The color and
 * cornerRadius setters store the new value and invalidate, so onDraw repaints with it.
 */
package com.vk.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Рисует просто цвет
 */
class SolidColorView : View {

    /**
     * The paint's color is kept in sync only through the color setter.
     */
    private val paint: Paint = Paint()

    private val rect = RectF()

    /**
     * Цвет, который рисуем
     */
    var color: Int = 0
        set(value) {
            field = value
            paint.color = value
            invalidate()
        }

    /**
     * Радиус скругления заднего фона
     */
    var cornerRadius: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onDraw(canvas: Canvas) {
        // Color 0 is fully transparent ARGB, so drawing is skipped entirely.
        if (color == 0) return

        // The rectangle is inset by padding; for example, width 100 with 10 padding on each side
        // spans 10 to 90.
        rect.set(
            paddingLeft.toFloat(),
            paddingTop.toFloat(),
            measuredWidth.toFloat() - paddingRight,
            measuredHeight.toFloat() - paddingBottom,
        )
        if (cornerRadius == 0f) {
            canvas.drawRect(rect, paint)
        } else {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        }
    }
}
