/*
 * A View that sweeps vertically from below the screen to just above its top edge and back, without
 * end. The animator is built only once the view has a height, and building is retried 100 ms after
 * the view becomes visible. The animation pauses on GONE and on detach, and resumes on the next
 * VISIBLE. Each reversal flips scaleY, so alternate passes appear mirrored.
 */
package com.vk.core.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import com.vk.core.util.Screen

class TopBottomAnimView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attr, defStyle) {
    private var animator: ObjectAnimator? = null
    private var started = false
    /**
     * This is the next scaleY applied on a repeat. It alternates between -1 and 1, beginning with
     * -1.
     */
    private var scale = -1f

    private fun prepareAnimator() {
        // An unmeasured view gets no animator yet, and a later VISIBLE call tries again.
        if (height == 0) return
        // For a 100 px view with Screen.height() at 2000, translationY runs from 2100 to -100 over
        // 2.5 s and then back.
        animator = ObjectAnimator.ofFloat(
            this,
            TRANSLATION_Y,
            (Screen.height() + height).toFloat(),
            -1f * height
        ).apply {
            duration = 2500L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {

                override fun onAnimationRepeat(animation: Animator) {
                    scaleY = scale
                    scale *= -1f
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
        }
    }

    private fun pauseAnimation() {
        animator?.run {
            if (isRunning) pause()
        }
    }

    private fun resumeAnimation() {
        animator?.run {
            // This covers both a paused animator and one that has never been started.
            if (isPaused || !isStarted) start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pauseAnimation()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        when (visibility) {
            View.VISIBLE -> {
                resumeAnimation()
                if (animator == null) {
                    // The view may not have a height right after becoming visible, so building is
                    // retried once after 100 ms.
                    postDelayed({
                        if (animator == null) prepareAnimator()
                        resumeAnimation()
                    }, 100L)
                }
            }
            View.GONE -> {
                pauseAnimation()
                started = false
            }
        }
    }
}
