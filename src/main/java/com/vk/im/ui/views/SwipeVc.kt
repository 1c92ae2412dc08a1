/*
 * Turns horizontal drags on a ViewGroup into a swipe: the regular children follow the finger,
 * while a swipe view taken from the callbacks is inserted beneath them at index 0.
 * onInterceptTouchEvent decides on DOWN whether a swipe may start, and on MOVE it picks a
 * direction once the motion is past touch slop and mostly horizontal. onTouchEvent then moves
 * offset and, on UP or CANCEL, either swipes the children out, dismisses them or brings them back
 * to center. runAnimation sets the animating flag, which makes both touch methods swallow events
 * until the AnimatorSet ends. Direction, offset and the flags are shared by all these calls and
 * cleared by reset.
 */
package com.vk.im.ui.views

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import interpolator.SwipeInterpolator
import com.vk.core.util.Screen
import androidx.core.animation.doOnEnd
import androidx.core.view.iterator
import extensions.performHaptic
import app.im.ui.IdRes

class SwipeVc(
    val rootView: ViewGroup
) {
    /**
     * A finger moving left from near the right edge gives TO_RIGHT, and a finger moving right from
     * the left part gives TO_LEFT. Moving left again after TO_LEFT or TO_CENTER gives TO_CENTER.
     */
    enum class Swipe {
        TO_LEFT,
        TO_RIGHT,
        TO_CENTER
    }

    /**
     * Every default refuses swiping, so with NO_OP no swipe ever starts.
     */
    interface SwipeCallbacks {
        fun onSwipeStart() {}

        fun onSwipeReset() {}

        fun canContinueSwipe() = false

        fun canSwipeFromRightEdge() = false

        fun canSwipeFromLeftEdge() = false

        fun onSwipeProgress(swipe: Swipe, offset: Float) {}

        fun onSwipeSettled(swipe: Swipe) {}

        /**
         * Read for TO_LEFT and TO_CENTER, while backgroundView is read for TO_RIGHT; it must be
         * non-null once that direction starts, because the caller asserts it with !!.
         */
        val contentView: View?
            get() = null

        val backgroundView: View?
            get() = null

        companion object {
            val NO_OP: SwipeCallbacks = object : SwipeCallbacks {}
        }
    }

    var enabled = true
    var callbacks = SwipeCallbacks.NO_OP

    /**
     * With a width of 1080 px, halfWidth is 540 and shortDragLimit is 180. Crossing halfWidth
     * while dragging triggers haptics, and a drag of at least halfWidth counts as long.
     */
    private val halfWidth = Screen.width() / 2

    private val shortDragLimit = Screen.width() / 6

    private val touchSlop = ViewConfiguration.get(rootView.context).scaledTouchSlop

    /**
     * Compared against px per second, because velocity is computed with units of 1000.
     */
    private val flingVelocity = ViewConfiguration.get(rootView.context).scaledMinimumFlingVelocity * 32

    private val velocityTracker = VelocityTracker.obtain()

    private val interpolator = SwipeInterpolator()

    /**
     * Set on each intercepted DOWN. With a width of 1080 and a slop of 24, "near right" starts at
     * x 984 and "near left" is any x below 712.8.
     */
    private var startsNearRight = false

    private var startsNearLeft = false

    private var downX = 0F

    private var downY = 0F

    private var lastX = 0F

    private var isSwiping = false

    /**
     * Null means no swipe is active. The value survives between gestures until reset, so a later
     * gesture can continue the swipe.
     */
    private var direction: Swipe? = null

    private var animating = false

    /**
     * Cleared when a horizontal move fits no direction, and set back on UP or CANCEL.
     */
    private var interceptable = true

    /**
     * The translationX given to the regular children. During a drag it is clamped to 0..width
     * unless the direction is TO_RIGHT.
     */
    var offset = 0F
        private set

    fun attachView(view: View?) {
        removeSwipeViews()
        if (view != null) {
            // The tag marks views added for the swipe, as opposed to the regular children.
            view.setTag(IdRes.SWIPE_VIEW_TAG, Object())
            // Index 0 makes it draw beneath the regular children.
            rootView.addView(view, 0, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        }
    }

    /**
     * Brings the children back to alpha 1 and translation 0, then reset removes the swipe views
     * and clears direction.
     */
    fun animateToCenter(onFinish: (() -> Unit)? = null) {
        val animators = createAnimators(1F, 0F)
        runAnimation(Swipe.TO_CENTER, animators) {
            reset()
            onFinish?.invoke()
        }
    }

    private var updateListener: (() -> Unit)? = null

    fun setOnUpdateListener(listener: (() -> Unit)?) {
        updateListener = listener
    }

    /**
     * Requires a non-null direction.
     */
    fun animateSwipeOut(duration: Long) {
        val swipe = direction!!

        // TO_RIGHT slides the regular children off to the left and fades them. TO_LEFT slides them
        // right at full alpha. TO_CENTER returns them to 0 and resets.
        val translation = when (swipe) {
            Swipe.TO_RIGHT -> -Screen.width().toFloat()
            Swipe.TO_LEFT -> Screen.width().toFloat()
            else -> 0F
        }
        val alpha = when (swipe) {
            Swipe.TO_RIGHT -> 0F
            else -> 1F
        }

        // onSwipeSettled is reported for every direction, but only TO_CENTER resets. After TO_LEFT
        // or TO_RIGHT, direction stays set, so the next DOWN can continue via canContinueSwipe.
        runAnimation(swipe, createAnimators(alpha, translation), duration = duration) {
            callbacks.onSwipeSettled(swipe)
            if (swipe == Swipe.TO_CENTER) {
                reset()
            }
        }
    }

    /**
     * Slides the children to the screen width at full alpha without resetting, and leaves
     * direction unchanged.
     */
    fun animateDismiss() {
        val animators = createAnimators(1F, Screen.width().toFloat())

        runAnimation(Swipe.TO_LEFT, animators)
    }

    /**
     * Builds two animators per regular child, translationX first and then alpha, each starting
     * from the current value. Because of that order, the first animator in the list animates
     * translationX, and runAnimation relies on this.
     */
    fun createAnimators(toAlpha: Float, toTranslation: Float): List<ObjectAnimator> {
        return rootView
            .iterator()
            .asSequence()
            .filter { it.getTag(IdRes.SWIPE_VIEW_TAG) == null }
            .flatMap { listOf(
                ObjectAnimator.ofFloat(it, "translationX", it.translationX, toTranslation),
                ObjectAnimator.ofFloat(it, "alpha", it.alpha, toAlpha)
            )
                .asSequence() }
            .toList()
    }

    fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (!enabled) return false

        if (animating) {
            return true
        }

        if (interceptable && e.action == MotionEvent.ACTION_DOWN) {
            // Requires the touch to be in the top 80% of the screen height, which matters only
            // when continuing a swipe.
            val topBarVisible = e.rawY < (Screen.height() * 0.8f)

            startsNearRight = e.rawX >= Screen.width() - (touchSlop * 4)
            startsNearLeft = e.rawX < Screen.width() * 0.66f

            downX = e.rawX
            downY = e.rawY
            lastX = e.rawX

            isSwiping = false

            interceptable =
                (direction == null && callbacks.canSwipeFromRightEdge() && startsNearRight) ||
                        (direction == null && callbacks.canSwipeFromLeftEdge() && startsNearLeft) ||
                        (direction != null && callbacks.canContinueSwipe() && topBarVisible)
        } else if (interceptable && e.action == MotionEvent.ACTION_MOVE) {
            lastX = e.rawX

            val offsetX = downX - e.rawX
            val offsetY = downY - e.rawY

            // For example, offsetX -30 and offsetY 10 give a ratio of 3, so the move is
            // horizontal. An offsetY of zero makes the ratio infinite, which also passes.
            val horizontal = Math.abs(offsetX) > touchSlop && Math.abs(offsetX / offsetY) > 2

            // A positive offsetX means the finger moved left.
            if (direction == null && horizontal && startsNearRight && offsetX > 0) {
                isSwiping = true
                direction = Swipe.TO_RIGHT
            } else if (direction == null && horizontal && startsNearLeft && offsetX < 0) {
                isSwiping = true
                direction = Swipe.TO_LEFT
            } else if ((direction == Swipe.TO_LEFT || direction === Swipe.TO_CENTER) && horizontal && offsetX > 0) {
                isSwiping = true
                direction = Swipe.TO_CENTER
            } else if (horizontal) {
                interceptable = false
            }
        } else if (e.action == MotionEvent.ACTION_CANCEL || e.action == MotionEvent.ACTION_UP) {
            interceptable = true
            isSwiping = false
        }

        if (isSwiping) {
            val view = when (direction) {
                Swipe.TO_LEFT,
                Swipe.TO_CENTER -> callbacks.contentView
                Swipe.TO_RIGHT -> callbacks.backgroundView
                else -> throw IllegalStateException("Direction must not be null")
            }!!

            // Re-attaches only when a different view sits at index 0, so the swipe view is not
            // re-added on every event. onSwipeStart fires on every call that sees isSwiping.
            if (rootView.getChildAt(0) != view) {
                removeSwipeViews()
                attachView(view)
            }
            callbacks.onSwipeStart()
        }

        log("OnIntercept: e = ${e.x}, ${e.y}, ${e.action}, $isSwiping")
        return isSwiping
    }

    fun onTouchEvent(e: MotionEvent): Boolean {
        if (!interceptable || !isSwiping) return false

        if (!callbacks.canSwipeFromLeftEdge() && !callbacks.canSwipeFromRightEdge() && !callbacks.canContinueSwipe()) return false

        if (animating) return true

        velocityTracker.addMovement(e)

        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = e.rawX
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val wasLessHalf = Math.abs(offset) < halfWidth
                // Adds the finger's delta: moving from x 500 to x 530 adds 30.
                offset -= lastX - e.rawX
                lastX = e.rawX

                if (direction != Swipe.TO_RIGHT) {
                    offset = Math.max(Math.min(offset, Screen.width().toFloat()), 0F)
                }

                val nowLessHalf = Math.abs(offset) < halfWidth
                applyOffset(offset)
                if (wasLessHalf != nowLessHalf) rootView.performHaptic()
                return true
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // Velocity is measured in px per second.
                velocityTracker.computeCurrentVelocity(1000)

                // With a width of 1080, a 300 px drag is neither short (under 180) nor long (540
                // or more), so it swipes out only if the fling velocity is reached.
                val shortSwipe = Math.abs(downX - lastX) < shortDragLimit
                val longSwipe = Math.abs(downX - lastX) >= halfWidth
                val fastSwipe = Math.abs(velocityTracker.xVelocity) >= flingVelocity

                if (!shortSwipe && (longSwipe || fastSwipe)) {
                    // The time to cover the remaining distance at the current speed, clamped to
                    // 1..150 ms. With offset 600 and velocity 4800, that is 1000*480/4800 = 100
                    // ms. Zero velocity gives Infinity, which is clamped to 150.
                    val duration = Math.min(
                        150F,
                        Math.max(1000 * Math.abs(Screen.width() - Math.abs(offset)) / Math.abs(velocityTracker.xVelocity), 1F)
                    )
                    if (direction != null) {
                        animateSwipeOut(duration = duration.toLong())
                    } else {
                        animateToCenter()
                    }
                } else {
                    // A TO_CENTER drag released too early puts the children back at the screen
                    // width.
                    if (direction == Swipe.TO_CENTER) {
                        animateDismiss()
                    } else {
                        animateToCenter()
                    }
                }

                interceptable = true
                return true
            }
        }

        return false
    }

    fun runAnimation(
        swipe: Swipe,
        animators: List<ObjectAnimator>,
        duration: Long = 150L,
        onFinish: () -> Unit = {}
    ) {
        // Set before the animation starts so that both touch methods swallow events until the end.
        animating = true
        // Only the first animator drives offset, so reported values are its translationX. With no
        // regular children, no progress is reported.
        animators.firstOrNull()?.addUpdateListener {
            offset = it.animatedValue as Float
            updateListener?.invoke()

            callbacks.onSwipeProgress(swipe, offset)
        }

        AnimatorSet().apply {
            playTogether(animators)
            setDuration(duration)
            setInterpolator(this@SwipeVc.interpolator)
            // Clears the flags before onFinish runs.
            doOnEnd {
                animating = false
                isSwiping = false

                onFinish()
            }
        }.start()
    }

    /**
     * Removes only the children tagged as swipe views.
     */
    fun removeSwipeViews() {
        var idx = 0
        while (idx < rootView.childCount) {
            val child = rootView.getChildAt(idx)
            if (child.getTag(IdRes.SWIPE_VIEW_TAG) != null) {
                rootView.removeView(child)
            }
            idx++
        }
    }

    fun reset() {
        removeSwipeViews()
        direction = null
        isSwiping = false
        animating = false
        offset = 0F

        velocityTracker.clear()
        updateListener?.invoke()

        callbacks.onSwipeReset()

        // The range is empty when there are no children.
        for (idx in 0..(rootView.childCount - 1)) {
            val child = rootView.getChildAt(idx)
            child.alpha = 1F
            child.translationX = 0F
        }
    }

    /**
     * Requires a non-null direction. Swipe views are skipped, so the swipe view stays in place
     * under the moving children.
     */
    fun applyOffset(offset: Float) {
        callbacks.onSwipeProgress(direction!!, offset)
        updateListener?.invoke()
        for (idx in 0..(rootView.childCount - 1)) {
            val child = rootView.getChildAt(idx)
            if (child.getTag(IdRes.SWIPE_VIEW_TAG) == null) {
                child.translationX = offset
            }
        }
    }

    fun log(msg: String) {
        // Logging is disabled.
    }
}
