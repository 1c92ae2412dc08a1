/*
 * Animates a thin white rounded bar, centred across the view's width, that slides between the top
 * and bottom edges and grows longer as it moves down. A reversing ValueAnimator supplies progress
 * from 0 to 1 and redraws on each frame. A new animator is started on each attach and cancelled on
 * detach. The bar's width follows the measured height.
 */
package com.vk.assistants.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import com.vk.core.util.Screen

class JalvidexProgressView(
    context: Context,
    attributeSet: AttributeSet
) : View(context, attributeSet) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    private val rect = RectF()
    private var dotSize = Screen.dpFloat(2.5f)
    private var progress: Float = 0f
    var animator = createAnimator()

    private fun createAnimator(): ValueAnimator {
        return ValueAnimator.ofFloat(0f, 1f).apply {

            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            interpolator = AccelerateInterpolator()
            duration = 250

            addUpdateListener { animation ->
                progress = animation.animatedValue as Float
                invalidate()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach builds and starts a fresh animator, because onDetachedFromWindow cancels the
        // previous one.
        animator = createAnimator()
        animator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val dotRadius = (dotSize + dotSize * progress)

        // With height 70 and dotSize 10, the bar spans 0..10 at progress 0 and 50..70 at progress
        // 1, so it always stays inside the view.
        rect.bottom = dotRadius + (height - dotRadius) * progress
        rect.top = rect.bottom - dotRadius
        rect.left = (width / 2f) - (dotSize / 2f)
        rect.right = (width / 2f) + (dotSize / 2f)

        canvas.drawRoundRect(rect, dotSize, dotSize, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Until the first measure pass, dotSize keeps its 2.5dp default.
        dotSize = measuredHeight / 7f
    }
}
