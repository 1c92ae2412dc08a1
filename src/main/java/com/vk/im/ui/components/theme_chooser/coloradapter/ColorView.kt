/*
 * Draws a circle filled with a diagonal gradient, plus a gradient ring around it while checked.
 * onMeasure squares the view to its smaller side, rebuilds the shader shared by both paints and
 * derives the two radii. Setting colors rebuilds the shader at the current measured size and
 * redraws.
 */
package com.vk.im.ui.components.theme_chooser.coloradapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.vk.core.util.Screen
import kotlin.math.min

internal class ColorView @JvmOverloads constructor(
    context: Context,
    attrset: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrset, defStyle) {

    /**
     * Gradient stops, spread evenly because positions are passed as null.
     */
    var colors: IntArray = IntArray(0)
        set(value) {
            field = value
            // Before the first measure the measured size is 0, so the gradient spans nothing until
            // onMeasure rebuilds it.
            updateShader(measuredWidth, measuredHeight)
            invalidate()
        }

    var checked: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    private var outerRadius = 0f

    private var innerRadius = 0f

    private val fillPaint = Paint().apply {
        isAntiAlias = true
    }

    private val strokePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = Screen.dp(2).toFloat()
    }

    /**
     * Pixel gap between the ring and the filled inner circle.
     */
    private val innerGap = Screen.dp(4)

    private fun updateShader(width: Int, height: Int) {
        val shader = LinearGradient(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            colors,
            null,
            Shader.TileMode.CLAMP
        )


        fillPaint.shader = shader
        strokePaint.shader = shader
    }

    override fun onDraw(canvas: Canvas) {
        if (checked) {
            canvas.drawCircle(
                measuredWidth / 2f,
                measuredHeight / 2f,
                outerRadius,
                strokePaint
            )
        }

        canvas.drawCircle(
            measuredWidth / 2f,
            measuredHeight / 2f,
            innerRadius,
            fillPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Requests the smaller spec size for both sides while keeping each spec's mode; specs of
        // 120 and 80 give an 80x80 request.
        val size = min(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec)
        )
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(size, MeasureSpec.getMode(widthMeasureSpec)),
            MeasureSpec.makeMeasureSpec(size, MeasureSpec.getMode(heightMeasureSpec))
        )

        updateShader(measuredWidth, measuredHeight)

        // The stroke is centred on outerRadius, so taking off half its width keeps the ring inside
        // the bounds. At 80px with a 4px stroke this gives 38, and an 8px innerGap leaves
        // innerRadius 30.
        outerRadius = (min(measuredWidth, measuredHeight)) / 2f - strokePaint.strokeWidth / 2
        innerRadius = outerRadius - innerGap
    }
}
