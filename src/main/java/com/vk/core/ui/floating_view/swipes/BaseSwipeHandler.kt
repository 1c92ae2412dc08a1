/*
 * Base for swipe handlers that drag a view along one axis and, on release, animate it either off
 * screen or back. onDown records the touch point, the starting translationY and a fresh
 * VelocityTracker, and stops the parent from intercepting. Subclasses read these values in onMove
 * and onUp. Each subclass supplies its axis through getCurrentTranslation and applyTranslation,
 * plus a duration, and animateTo drives a ValueAnimator over them. The actionQueue state machine
 * is shared by every step: moves and release animations are issued through its transitionTo calls,
 * and the animation end picks listeners from its state.
 */
package com.vk.core.ui.floating_view.swipes

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.PointF
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import interpolator.SwipeInterpolator
import app.state3.ErrorState
import app.state3.LoadingState
import app.state3.StateMachine

abstract class BaseSwipeHandler(
    private val downListener: (MotionEvent) -> Unit,
    protected val upListener: (MotionEvent) -> Unit,
    protected val swipeOutListener: (View) -> Unit,
    protected val swipeBackListener: (View) -> Unit,
    protected val swipeThreshold: Float,
    protected val slopFactor: Float,
) : SwipeTouchHandler {
    /**
     * Touch position at onDown; onMove measures its deltas from this point.
     */
    protected val downPoint = PointF(0f, 0f)

    protected val actionQueue = StateMachine()
    /**
     * translationY at onDown, captured even for the horizontal handler; VerticalSwipeHandler
     * treats it as the resting position.
     */
    protected var startTranslation: Float = 0f

    /**
     * Obtained anew on every onDown and recycled by the directional handlers' onUp.
     */
    protected var velocityTracker: VelocityTracker? = null

    override fun onDown(view: View, event: MotionEvent) {
        velocityTracker = VelocityTracker.obtain()
        downPoint.x = event.x
        downPoint.y = event.y
        startTranslation = view.translationY
        // Keeps the parent from taking over the gesture; the directional onUp methods undo this.
        view.parent?.requestDisallowInterceptTouchEvent(true)
        downListener(event)
    }

    protected abstract val animationDuration: Long

    protected abstract fun getCurrentTranslation(view: View): Float

    protected abstract fun applyTranslation(view: View, animator: ValueAnimator)

    /**
     * Obtained once from the first view's context and reused for every later call.
     */
    private var viewConfiguration: ViewConfiguration? = null

    protected fun getViewConfiguration(view: View): ViewConfiguration {
        if (viewConfiguration == null) viewConfiguration = ViewConfiguration.get(view.context)
        return viewConfiguration!!
    }

    /**
     * Animates from the subclass's current translation to the target over animationDuration; the
     * default target 0 is the resting position for the horizontal and downward handlers.
     */
    protected fun animateTo(view: View, to: Float = 0f, notifySwipeBack: Boolean = false) {
        ValueAnimator.ofFloat(getCurrentTranslation(view), to).apply {
            duration = animationDuration
            addUpdateListener { applyTranslation(view, it) }
            interpolator = SwipeInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // swipeOutListener runs only if the machine is in LoadingState at the end,
                    // which the off-screen release branches request; after that, the machine moves
                    // to ErrorState on every branch.
                    actionQueue.whenState(LoadingState) {
                        swipeOutListener(view)
                    }
                    actionQueue.transitionTo(ErrorState)
                    // Handlers pass true only on their off-screen branches, so on those branches
                    // swipeBackListener follows swipeOutListener.
                    if (notifySwipeBack) {
                        swipeBackListener(view)
                    }
                }
            })
            start()
        }
    }
}
