/*
 * Crops a frame layout's children to a left-hand share of its width, and can animate that share
 * linearly over a given duration. progress changes only through setPercent, which clamps the value
 * and redraws. The animator's update listener goes through the same path, and its end listener
 * reports completion unless the run was cancelled.
 */
package com.vk.movika.sdk.android.defaultplayer.view.timeline

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

/**
 * Shows its content cropped to [progress] percent (0..100) of its width, from the left; the
 * percent can be set or animated, and the end of a run that was not stopped is reported.
 */
class TimeoutCropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    var progress: Float = 0f
        private set

    private var animator: ValueAnimator? = null
    private var onAnimationEnd: (() -> Unit)? = null

    init {
        setWillNotDraw(false)
    }

    fun setPercent(percent: Float) {
        // Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0.
        progress = percent.coerceIn(0f, 100f)
        invalidate()
    }

    fun setOnAnimationEndListener(listener: () -> Unit) {
        onAnimationEnd = listener
    }

    fun startAnimation(duration: Long, from: Float, to: Float) {
        // Cancels any running animation first, so only one animator drives progress and the
        // cancelled one reports no end.
        stopAnimation()
        animator = ValueAnimator.ofFloat(from, to).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            addUpdateListener { setPercent(it.animatedValue as Float) }
            addListener(object : AnimatorListenerAdapter() {
                // ValueAnimator calls onAnimationEnd after onAnimationCancel as well. This flag
                // keeps a cancelled run from calling the end listener.
                private var canceled = false
                override fun onAnimationCancel(animation: Animator) {
                    canceled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!canceled) onAnimationEnd?.invoke()
                }
            })
            start()
        }
    }

    fun stopAnimation() {
        animator?.cancel()
        animator = null
    }

    override fun dispatchDraw(canvas: Canvas) {
        val save = canvas.save()
        // Clips the children to the progress share: with width 400 and progress 25, only the left
        // 100 pixels are drawn.
        canvas.clipRect(0f, 0f, width * progress / 100f, height.toFloat())
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }
}
