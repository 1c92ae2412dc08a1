/*
 * Builds scale animations that mark a view as selected or deselected. The shared animatingViews
 * set ensures each view runs at most one tracked animation at a time. A listener removes the view
 * from that set when its animation ends or is cancelled, and the set's weak keys let views be
 * garbage-collected.
 */
package ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.util.Property
import android.view.View
import java.util.Collections
import java.util.WeakHashMap

object ViewAnimator {

    /**
     * The set is backed by a WeakHashMap, so a view that is otherwise unreachable drops out of the
     * set without being removed explicitly.
     */
    private val animatingViews: MutableSet<View> =
        Collections.newSetFromMap(WeakHashMap<View, Boolean>())

    /**
     * The zero-length first step snaps the property to 1f; the view then dips to 0.8f and returns,
     * taking 340 ms in total.
     */
    fun bounceAnimator(
        view: View,
        property: Property<View, Float>
    ): AnimatorSet {
        return AnimatorSet().apply {
            playSequentially(
                ObjectAnimator.ofFloat(view, property, 1f)
                    .setDuration(0),
                ObjectAnimator.ofFloat(view, property, 0.8f)
                    .setDuration(170),
                ObjectAnimator.ofFloat(view, property, 1f)
                    .setDuration(170)
            )
        }
    }

    /**
     * With the default scale of 1.45f the property goes 1 → 1.45 (75 ms) → 0.91 (140 ms) → 1.03
     * (165 ms) → 1 (100 ms), which totals 480 ms.
     */
    fun pulseAnimator(
        view: View,
        property: Property<View, Float>,
        scale: Float
    ): AnimatorSet {
        return AnimatorSet().apply {
            playSequentially(
                ObjectAnimator.ofFloat(view, property, 1f)
                    .setDuration(0),
                ObjectAnimator.ofFloat(view, property, scale)
                    .setDuration(75),
                ObjectAnimator.ofFloat(view, property, 0.91f)
                    .setDuration(140),
                ObjectAnimator.ofFloat(view, property, 1.03f)
                    .setDuration(165),
                ObjectAnimator.ofFloat(view, property, 1f)
                    .setDuration(100),
            )
        }
    }

    fun setSelectedAnimated(
        view: View,
        animatedView: View,
        selected: Boolean,
        animated: Boolean,
        scale: Float = 1.45f,
        duration: Long? = null
    ) {
        // Selection changes immediately, even when no animation runs or the tracked animation is
        // skipped.
        view.isSelected = selected
        if (animated) {
            AnimatorSet().apply {
                // When a duration is given, AnimatorSet applies it to each child animation, which
                // replaces all the per-step durations, including the zero-length ones.
                duration?.let { setDuration(it) }
                // Selecting plays the pulse on both axes together; deselecting plays the smaller
                // bounce.
                if (selected) {
                    playTogether(
                        pulseAnimator(animatedView, View.SCALE_X, scale),
                        pulseAnimator(animatedView, View.SCALE_Y, scale)
                    )
                } else {
                    playTogether(
                        bounceAnimator(animatedView, View.SCALE_X),
                        bounceAnimator(animatedView, View.SCALE_Y)
                    )
                }
                startTrackedAnimation(this, animatedView)
            }
        }
    }

    /**
     * If the view already has a tracked animation, the new set is dropped without starting, so
     * overlapping taps don't stack animations on one view.
     */
    fun startTrackedAnimation(set: AnimatorSet, view: View) {
        if (!animatingViews.contains(view)) {
            set.addListener(AnimationCleanupListener(view))
            set.start()
            animatingViews.add(view)
        }
    }

    private class AnimationCleanupListener(private val view: View) : AnimatorListenerAdapter() {

        /**
         * Removing the view on cancel as well as on end keeps a cancelled view from being blocked
         * from future animations; a second removal does nothing.
         */
        override fun onAnimationCancel(animator: Animator) {
            animatingViews.remove(view)
        }

        override fun onAnimationEnd(animator: Animator) {
            animatingViews.remove(view)
        }
    }
}
