/*
 * Draws the image clipped to a rounded rectangle with a 10 dp corner radius, then strokes a 0.5 dp
 * border along the same outline. onMeasure rebuilds the outline from the measured size, and onDraw
 * clips to it before the image draws and adds the border after.
 */
package com.vk.stickers.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.vk.core.extensions.dpToPx
import res.Colors
import androidx.core.content.ContextCompat

class RoundImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : AppCompatImageView(context, attrs, defStyleAttr) {

    private val bounds = RectF()
    private val clipPath = Path()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, Colors.imageBorder)
        style = Paint.Style.STROKE
        strokeWidth = dpToPx(0.5f).toFloat()
    }
    private val cornerRadius = dpToPx(10f).toFloat()

    override fun onDraw(canvas: Canvas) {
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        // The border is drawn after super so it sits above the image; the clip stays active, so
        // the outer half of the stroke is cut off.
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        bounds.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
    }
}
