/*
 * Draws two rounded bars aligned to the right edge, one stacked above the other, both filled with
 * one diagonal gradient. onSizeChanged rebuilds the path and the shader for the new size. Setting
 * colors rebuilds only the shader and redraws, so the existing path is reused and must already
 * match the current size.
 */
package com.vk.im.ui.components.theme_chooser.themeadapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.vk.core.util.Screen

internal class GradientBubblesView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

    var colors: IntArray = IntArray(0)
        set(value) {
            field = value
            updateShader(measuredWidth, measuredHeight)
            invalidate()
        }

    private val fillPaint = Paint().apply {
        isAntiAlias = true
    }

    private val bubblePath = Path()

    private val horizontalGap = Screen.dp(8)

    private val verticalGap = Screen.dp(8)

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
    }

    private fun buildBubblePath(width: Float, height: Float) {
        bubblePath.reset()

        // Both bubbles share this height, a fixed fraction of the view height. A radius of half
        // the height makes their ends fully round; height 188 gives bottomHeight 40 and radius 20.
        val bottomHeight = height * SECOND_BUBBLE_HEIGHT_RATIO
        val bottomTop = height - verticalGap - bottomHeight
        val radius = bottomHeight / 2

        // Lower bubble: its right edge is inset by horizontalGap, its width is
        // SECOND_BUBBLE_WIDTH_RATIO of the view width, and its bottom is inset by verticalGap.
        bubblePath.addRoundRect(
            width - horizontalGap - width * SECOND_BUBBLE_WIDTH_RATIO,
            bottomTop,
            width - horizontalGap,
            height - verticalGap,
            radius,
            radius,
            Path.Direction.CW
        )

        // Upper bubble: it sits verticalGap above the lower one with the same height and right
        // edge, and is narrower because its width ratio is smaller.
        bubblePath.addRoundRect(
            width - horizontalGap - width * FIRST_BUBBLE_WIDTH_RATIO,
            bottomTop - verticalGap - bottomHeight,
            width - horizontalGap,
            bottomTop - verticalGap,
            radius,
            radius,
            Path.Direction.CW
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawPath(
            bubblePath,
            fillPaint
        )
    }

    override fun onSizeChanged(width: Int, height: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(width, height, oldw, oldh)

        buildBubblePath(width.toFloat(), height.toFloat())
        // The path is rebuilt first, and the shader then spans the measured size from the top-left
        // to the bottom-right corner.
        updateShader(measuredWidth, measuredHeight)
    }

    private companion object {

        private const val SECOND_BUBBLE_HEIGHT_RATIO = 0.21276596f

        private const val SECOND_BUBBLE_WIDTH_RATIO = 0.7234042f

        private const val FIRST_BUBBLE_WIDTH_RATIO = 0.42553192f
    }
}
