/*
 * ProgressBar that implements VideoViewHook and animates small progress changes.
 * setAnimatedProgress first cancels and strips any running animator. It then either jumps straight
 * to the value or runs a 50 ms linear ObjectAnimator on the progress property. The animator is
 * also cancelled when the view leaves the window. The presenter property always reads null and
 * ignores writes.
 */
package com.vk.dratavan.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import kotlin.math.abs

/**
 * Progress bar with smooth animation
 */
class SmoothProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ProgressBar(context, attrs, defStyleAttr), VideoViewHook<ProgressPresenter> {
    // No presenter is kept
    override var presenter: ProgressPresenter?
        get() = null
        set(value) {}

    private var animator: ValueAnimator? = null

    override fun getView(): View? = this

    override fun getViewContext(): Context? = context

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    override fun setAnimatedProgress(progress: Int) {
        animator?.apply {
            cancel()
            removeAllUpdateListeners()
            removeAllListeners()
        }
        // Jumps for zero or for a gap over 100; e.g. going from 40 to 90 animates, while going
        // from 40 to 150 jumps.
        if (progress == 0 || abs(getProgress() - progress) > (50L * 2)) {
            super.setProgress(progress)
        } else {
            animator = ObjectAnimator.ofInt(this, "progress", progress).apply {
                duration = 50L
                interpolator = LinearInterpolator()
            }
            animator?.start()
        }
    }
}
