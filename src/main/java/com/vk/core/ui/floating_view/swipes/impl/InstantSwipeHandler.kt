/*
 * Handler that never moves the view. Its animation is zero-length over a fixed translation of 0
 * and applies nothing. It ignores moves, and on release it only forwards the event to upListener.
 * Its onDown still comes from BaseSwipeHandler, which captures the touch and obtains a velocity
 * tracker.
 */
package com.vk.core.ui.floating_view.swipes.impl

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import com.vk.core.ui.floating_view.swipes.BaseSwipeHandler

class InstantSwipeHandler(
    downListener: (MotionEvent) -> Unit,
    upListener: (MotionEvent) -> Unit,
    swipeOutListener: (View) -> Unit,
    swipeBackListener: (View) -> Unit,
    swipeThreshold: Float,
    slopFactor: Float,
) : BaseSwipeHandler(
    downListener,
    upListener,
    swipeOutListener,
    swipeBackListener,
    swipeThreshold,
    slopFactor
) {
    override val animationDuration: Long get() = 0L

    override fun getCurrentTranslation(view: View): Float = 0f

    override fun applyTranslation(view: View, animator: ValueAnimator) {
        // no animate
    }

    override fun onUp(view: View, event: MotionEvent) {
        upListener(event)
    }

    override fun onMove(view: View, event: MotionEvent) {
        // no move
    }
}
