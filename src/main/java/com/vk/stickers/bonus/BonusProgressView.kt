/*
 * Draws a rounded horizontal progress bar. A full-size background rectangle takes a theme color,
 * and a gradient-filled rectangle on top of it is progress times the measured width. onMeasure
 * sizes both rectangles and rebuilds the gradient across the real width. The animator's update
 * listener writes progress and resizes only the foreground. applyTheme runs from init and can be
 * called again to recolor the background.
 */
package com.vk.stickers.bonus

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import res.StickerColors
import com.vk.core.extensions.dp
import com.vk.core.ui.themes.Themable
import com.vk.core.ui.themes.ThemeUtils
import gradients.ProgressGradients

class BonusProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle), Themable {

    var progress: Float = 0f
        private set

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundRect = RectF()
    private val progressRect = RectF()
    private val cornerRadius = 34.dp.toFloat()
    private val animator = ValueAnimator()

    init {
        // This gradient is only used until the first measure, when onMeasure replaces it with one
        // spanning the measured width.
        progressPaint.shader = ProgressGradients.create(start = 0, end = 10)

        applyTheme()

        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = 400
        animator.addUpdateListener {
            progress = it.animatedValue as Float
            // Example: an animatedValue of 0.5 on a 300 px wide view gives a foreground from 0 to
            // 150 px. The cast assumes the animator holds float values.
            progressRect.set(0f, 0f, progress * measuredWidth.toFloat(), measuredHeight.toFloat())
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint)
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        backgroundRect.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        // Recomputed here as well, so a size change keeps the foreground at the same fraction
        // without waiting for an animation frame.
        progressRect.set(0f, 0f, progress * measuredWidth.toFloat(), measuredHeight.toFloat())
        progressPaint.shader = ProgressGradients.create(start = 0, end = measuredWidth)
    }

    override fun applyTheme() {
        backgroundPaint.color = ThemeUtils.resolveColor(StickerColors.bonusProgressBackground)
    }
}
