/*
 * Restarts a looping author animation when it ends normally and looping is still wanted; otherwise
 * it tells the view that the animation finished.
 */
package com.vk.dratavan.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import kotlin.jvm.internal.Ref

internal class AnimationEndListener(
    private val cancelled: Ref.BooleanRef,
    private val view: VideoAuthorView,
    private val animatorSet: AnimatorSet
) : AnimatorListenerAdapter() {

    /**
     * The flag is a shared reference, so a cancel stays visible to onAnimationEnd, which Android
     * also calls after a cancel.
     */
    override fun onAnimationCancel(animation: Animator) {
        cancelled.element = true
    }

    override fun onAnimationEnd(animation: Animator) {
        // Ignores ends from cancelled runs and from animator sets that the view has since replaced
        // with a newer one.
        if (!cancelled.element && view.currentAnimator == animatorSet) {
            if (view.isAnimationEnabled && view.isLoopEnabled && view.animatedView.isShown) {
                animatorSet.start()
            } else {
                view.onAnimationFinished()
            }
        }
    }
}
