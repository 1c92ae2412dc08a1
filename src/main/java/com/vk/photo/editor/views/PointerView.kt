/*
 * Draws a pointer marker: two filled, anti-aliased circles centred in the view, sized and coloured
 * from XML attributes with Screen.dimen and white defaults. Each setter stores its value and
 * invalidates, so changes made from code redraw on the next frame. Setting color also re-derives
 * the alpha of both paints.
 */
package com.vk.photo.editor.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.vk.core.util.ColorUtils
import editor.R
import com.vk.core.util.Screen
import kotlin.math.roundToInt

/**
 *  Рисует в центре вьюшки два концентрических круга: внешний полупрозрачный и внутренний более плотный
 */
class PointerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    var innerCircleRadius: Float = Screen.dimen(11)
        set(value) {
            field = value
            invalidate()
        }

    var outerCircleRadius: Float = Screen.dimen(28)
        set(value) {
            field = value
            invalidate()
        }

    var color = Color.WHITE
        set(value) {
            field = value

            // The inner alpha is 255 × 0.75 = 191.25, rounded to 191. The outer alpha is 255 × 0.5
            // = 127.5, truncated by toInt to 127.
            innerPaint.color = ColorUtils.withAlpha(value, (255 * 0.75f).roundToInt())
            outerPaint.color = ColorUtils.withAlpha(value, (255 * 0.5f).toInt())

            invalidate()
        }

    private val innerPaint = Paint().apply {
        isAntiAlias = true
        color = ColorUtils.withAlpha(Color.WHITE, (255 * 0.75f).roundToInt())
        style = Paint.Style.FILL
    }

    private val outerPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = ColorUtils.withAlpha(Color.WHITE, (255 * 0.50f).toInt())
    }

    /**
     * This block must stay below the paint declarations, because assigning color here runs its
     * setter, which writes to both paints.
     */
    init {
        context.obtainStyledAttributes(attrs, R.styleable.PointerView).run {
            innerCircleRadius =
                getDimension(R.styleable.PointerView_innerCircleRadius, Screen.dimen(11))

            outerCircleRadius =
                getDimension(R.styleable.PointerView_outerCircleRadius, Screen.dimen(28))

            color = getColor(R.styleable.PointerView_color, Color.WHITE)
            recycle()
        }
    }

    /**
     * The outer circle is drawn first so the denser inner one sits on top. Both are centred on the
     * measured size.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawCircle(
            measuredWidth / 2f,
            measuredHeight / 2f,
            outerCircleRadius,
            outerPaint
        )

        canvas.drawCircle(
            measuredWidth / 2f,
            measuredHeight / 2f,
            innerCircleRadius,
            innerPaint
        )
    }

}
