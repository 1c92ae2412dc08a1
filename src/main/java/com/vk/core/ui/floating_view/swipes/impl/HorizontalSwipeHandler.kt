/*
 * Drags a view sideways in either direction and, on release, throws it off to the side it leans
 * toward or animates it back to translationX 0. onMove applies the horizontal delta once the
 * scaled touch slop is passed, and only then feeds the velocity tracker. onUp decides from the X
 * speed and the distance moved, recycles the tracker and re-allows parent interception.
 */
package com.vk.core.ui.floating_view.swipes.impl

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import com.vk.core.ui.floating_view.swipes.BaseSwipeHandler
import kotlin.math.abs
import kotlin.math.sign
import app.state3.IdleState
import app.state3.LoadingState
import app.state3.SuccessState

class HorizontalSwipeHandler(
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
    override val animationDuration: Long get() = 250L

    override fun getCurrentTranslation(view: View): Float = view.translationX

    override fun applyTranslation(view: View, animator: ValueAnimator) {
        view.translationX = animator.animatedValue as Float
    }

    override fun onUp(view: View, event: MotionEvent) {
        val startWidth = view.measuredWidth
        // Symmetric limit: width 400 and swipeThreshold 0.3 give 120, so translationX -150 is past
        // -120 and the view animates to 1.5 * 400 * -1 = -600.
        val maxTranslation = startWidth * swipeThreshold
        velocityTracker?.apply {
            computeCurrentVelocity(1000)
            val velocityX: Float = xVelocity
            // Only speed counts here, in pixels per second. The exit side comes from
            // sign(translationX), so a view sitting exactly at 0 gets a target of 0.
            if (abs(velocityX) > 700f && actionQueue.transitionTo(LoadingState)) {
                animateTo(
                    view,
                    1.5f * startWidth * sign(view.translationX),
                    true
                )
            } else if ((view.translationX < -maxTranslation || maxTranslation < view.translationX) &&
                actionQueue.transitionTo(LoadingState)
            ) {
                animateTo(
                    view,
                    1.5f * startWidth * sign(view.translationX),
                    true
                )
            } else {
                // Otherwise the view is animated back to 0 through the SuccessState transition.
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
        val touchSlop = getViewConfiguration(view).scaledTouchSlop * slopFactor
        if (eventDX * eventDX + eventDY * eventDY > touchSlop * touchSlop) {
            actionQueue.transitionTo(IdleState) {
                // The full delta from the down point is added to the current translationX on each
                // move.
                view.translationX = view.translationX + eventDX
            }
            // Movements within the slop are never added, so the velocity reflects only the drag
            // past it.
            velocityTracker?.addMovement(event)
        }
    }
}
