/*
 * Lets the user drag a view upward only and, on release, either throws it off the top or springs
 * it back to 0. onMove keeps translationY at zero or below once the finger has passed the scaled
 * touch slop. onUp picks the outcome from the Y velocity and from how far the view has travelled,
 * then re-allows parent interception and forwards the event.
 */
package com.vk.core.ui.floating_view.swipes.impl

import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import app.state3.IdleState
import app.state3.LoadingState
import app.state3.SuccessState

class DownwardSwipeHandler(
    downListener: (MotionEvent) -> Unit,
    upListener: (MotionEvent) -> Unit,
    swipeOutListener: (View) -> Unit,
    swipeBackListener: (View) -> Unit,
    swipeThreshold: Float,
    slopFactor: Float,
) : VerticalSwipeBase(
    downListener,
    upListener,
    swipeOutListener,
    swipeBackListener,
    swipeThreshold,
    slopFactor
) {
    override fun onUp(view: View, event: MotionEvent) {
        val startHeight = view.measuredHeight
        velocityTracker?.apply {
            // Units of 1000 give velocity in pixels per second, so 500f below is 500 px/s; a
            // negative value means an upward fling.
            computeCurrentVelocity(1000)
            // Negative because the view moves up: height 200 and swipeThreshold 0.4 give -80, so
            // translationY -100 passes it and the view animates to -500, which is 2.5 heights
            // above.
            val maxTranslation = -startHeight * swipeThreshold
            val velocityY = yVelocity
            val reverseScrollFlag = velocityY < 0 &&
                    abs(yVelocity) > 500f
            // This branch is taken only if transitionTo(LoadingState) returns true; that state
            // later makes onAnimationEnd call swipeOutListener.
            if (reverseScrollFlag && actionQueue.transitionTo(LoadingState)) {
                animateTo(
                    view,
                    -abs(startHeight * 2.5f),
                    true
                )
            } else if (view.translationY < maxTranslation &&
                actionQueue.transitionTo(LoadingState)
            ) {
                animateTo(
                    view,
                    -abs(startHeight * 2.5f),
                    true
                )
            } else {
                // Neither a fast upward fling nor enough travel, so the view is animated back to
                // translationY 0 through the SuccessState transition.
                actionQueue.transitionTo(SuccessState) {
                    animateTo(view)
                }
            }
            recycle()
        }
        view.parent?.requestDisallowInterceptTouchEvent(false)
        upListener(event)
    }

    override fun onMove(view: View, event: MotionEvent) {
        val eventDX: Float = event.x - downPoint.x
        val eventDY: Float = event.y - downPoint.y
        velocityTracker?.addMovement(event)
        // A downward drag with the view at rest or below is pinned at 0 and otherwise ignored.
        if (eventDY > 0 && view.translationY >= 0) {
            view.translationY = 0f
            return
        }
        val touchSlop = getViewConfiguration(view).scaledTouchSlop * slopFactor
        // Comparing squared distances avoids a square root: scaledTouchSlop 8 and slopFactor 2
        // give 16, so dx 10 and dy 10 (200 < 256) do not move the view yet.
        if (eventDX * eventDX + eventDY * eventDY > touchSlop * touchSlop) {
            actionQueue.transitionTo(IdleState) {
                // The total delta from the down point is added to the current translation, clamped
                // so the view never goes below 0.
                view.translationY =
                    if (view.translationY + eventDY > 0f) 0f else (view.translationY + eventDY)
            }
        }
    }
}
