/*
 * Lets the user drag a view downward from the translation it had at onDown. On release, it either
 * throws the view 2.5 heights below that start or animates it back there. Both onMove and onUp
 * measure the view's position relative to startTranslation instead of 0, so a view that begins
 * offset keeps that offset as its floor.
 */
package com.vk.core.ui.floating_view.swipes.impl

import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import app.state3.IdleState
import app.state3.LoadingState
import app.state3.SuccessState

class VerticalSwipeHandler(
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
    /**
     * Distance the view has moved down since onDown; 0 or less means at or above the start.
     */
    private fun View.displacementFromStart(): Float = this.translationY - startTranslation
    override fun onUp(view: View, event: MotionEvent) {
        val startHeight = view.measuredHeight
        velocityTracker?.apply {
            computeCurrentVelocity(1000)
            // Height 200 and swipeThreshold 0.4 give 80. With startTranslation 10 and translationY
            // 100 the displacement is 90, so the view animates to 500 + 10 = 510.
            val maxTranslation = startHeight * swipeThreshold
            val velocityY = yVelocity
            // A positive Y velocity over 500 px/s is a downward fling, enough by itself to throw
            // the view out.
            val reverseScrollFlag = velocityY > 0 &&
                    abs(yVelocity) > 500f
            if (reverseScrollFlag && actionQueue.transitionTo(LoadingState)) {
                animateTo(
                    view,
                    abs(startHeight * 2.5f) + startTranslation,
                    true
                )
            } else if (view.displacementFromStart() > maxTranslation &&
                actionQueue.transitionTo(LoadingState)
            ) {
                animateTo(
                    view,
                    abs(startHeight * 2.5f) + startTranslation,
                    true
                )
            } else {
                // Returns to startTranslation, not 0, with no swipe-back notice.
                actionQueue.transitionTo(SuccessState) {
                    animateTo(view, startTranslation, false)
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
        // An upward drag with the view at or above its start is pinned to startTranslation and
        // otherwise ignored.
        if (eventDY < 0 && view.displacementFromStart() <= 0) {
            view.translationY = startTranslation
            return
        }
        val touchSlop = getViewConfiguration(view).scaledTouchSlop * slopFactor
        if (eventDX * eventDX + eventDY * eventDY > touchSlop * touchSlop) {
            actionQueue.transitionTo(IdleState) {
                // Clamped so the view never rises above startTranslation.
                view.translationY = if (view.displacementFromStart() + eventDY < 0) {
                    startTranslation
                } else {
                    (view.translationY + eventDY)
                }
            }
        }
    }
}
