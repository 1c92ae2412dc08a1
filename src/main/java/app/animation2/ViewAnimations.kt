/*
 * Scale animations that show a view being selected or deselected. applySelection sets the selected
 * flag, then plays a press sequence (selecting) or a bounce sequence (deselecting) on both scale
 * axes at once. startIfIdle starts it only when the view is not already in the shared tracking
 * set. A listener removes the view when the animation ends or is cancelled, so a later call can
 * animate it again.
 */
package app.animation2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.util.Property
import android.view.View
import java.util.Collections
import java.util.WeakHashMap

internal object ViewAnimations {

    // Views whose animation is still running; weakly held.
    private val animatingViews: MutableSet<View> =
        Collections.newSetFromMap(WeakHashMap<View, Boolean>())

    /**
     * Snaps the property to 1, dips to 0.8 over 170 ms, then returns to 1 over 170 ms, for 340 ms
     * in total.
     */
    fun bounce(view: View, property: Property<View, Float>): AnimatorSet {
        return AnimatorSet().apply {
            playSequentially(
                ObjectAnimator.ofFloat(view, property, 1f).setDuration(0),
                ObjectAnimator.ofFloat(view, property, 0.8f).setDuration(170),
                ObjectAnimator.ofFloat(view, property, 1f).setDuration(170)
            )
        }
    }

    /**
     * Snaps to 1, then moves to value over 75 ms, then to 0.91, 1.03 and back to 1, for 480 ms in
     * total. With the default 1.45 the view grows, undershoots, overshoots slightly and settles.
     */
    fun press(view: View, property: Property<View, Float>, value: Float): AnimatorSet {
        return AnimatorSet().apply {
            playSequentially(
                ObjectAnimator.ofFloat(view, property, 1f).setDuration(0),
                ObjectAnimator.ofFloat(view, property, value).setDuration(75),
                ObjectAnimator.ofFloat(view, property, 0.91f).setDuration(140),
                ObjectAnimator.ofFloat(view, property, 1.03f).setDuration(165),
                ObjectAnimator.ofFloat(view, property, 1f).setDuration(100)
            )
        }
    }

    fun applySelection(
        viewToState: View,
        viewToAnimate: View,
        selected: Boolean,
        animated: Boolean,
        value: Float = 1.45f,
        duration: Long? = null
    ) {
        // The flag is set even when animated is false, or when the animation is skipped because
        // the view is still animating.
        viewToState.isSelected = selected
        if (animated) {
            AnimatorSet().apply {
                // When given, the outer set's duration replaces the per-step timings of its child
                // animations.
                if (duration != null) {
                    setDuration(duration)
                }
                if (selected) {
                    playTogether(
                        press(viewToAnimate, View.SCALE_X, value),
                        press(viewToAnimate, View.SCALE_Y, value)
                    )
                } else {
                    playTogether(
                        bounce(viewToAnimate, View.SCALE_X),
                        bounce(viewToAnimate, View.SCALE_Y)
                    )
                }
            }.startIfIdle(viewToAnimate)
        }
    }

    private fun AnimatorSet.startIfIdle(view: View) {
        if (view !in animatingViews) {
            addListener(ClearOnEndListener(view))
            start()
            animatingViews.add(view)
        }
    }

    private class ClearOnEndListener(private val view: View) : AnimatorListenerAdapter() {

        override fun onAnimationCancel(animation: Animator) {
            animatingViews.remove(view)
        }

        override fun onAnimationEnd(animation: Animator) {
            animatingViews.remove(view)
        }

    }
}
