/*
 * Turns raw touch events into swipe-to-dismiss: ACTION_DOWN stores the start point and time, each
 * ACTION_MOVE turns the distance from it into translation and fading, and the release picks an
 * exit animation or a spring back. Builder holds the callbacks, thresholds and direction, and
 * attach installs the helper as the view's touch listener. The down fields last for one gesture,
 * so shifts make sense only after a down event.
 */
package com.vk.core.ui.floating_view

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Lets a floating view be swiped away along [SwipeDirection]: the view follows the finger and fades;
 * released past the primary threshold (a share of its size), or past the secondary one in a quick
 * flick, it leaves and onDismiss runs; otherwise it springs back.
 */
class FloatingViewGesturesHelper private constructor(private val builder: Builder) : View.OnTouchListener {

    enum class SwipeDirection {
        Horizontal,
        VerticalBottom
    }

    /**
     * Start of the current gesture in screen coordinates and event time, set on ACTION_DOWN and
     * read by every later event of that gesture.
     */
    private var downX = 0f
    private var downY = 0f
    private var downTime = 0L

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                downTime = event.eventTime
                builder.onTouchDown?.invoke(event)
            }
            MotionEvent.ACTION_MOVE -> {
                val shift = shift(event)
                if (builder.direction == SwipeDirection.Horizontal) view.translationX = shift else view.translationY = shift
                // Fades in step with distance and is clamped so alpha stays at or above 0: a 60 px
                // drag on a 200 px view gives 0.7.
                view.alpha = 1f - (abs(shift) / size(view)).coerceAtMost(1f)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                builder.onTouchUp?.invoke(event)
                val part = abs(shift(event)) / size(view)
                // With a 200 px view, a 60 px release within 300 ms gives part 0.3, past the 0.25
                // secondary threshold, so the view is dismissed. The same drag released later is
                // under 0.5 and springs back.
                val quick = event.eventTime - downTime < FLICK_MS
                // ACTION_CANCEL never dismisses; it only springs back.
                if (event.actionMasked == MotionEvent.ACTION_UP &&
                    (part >= builder.primaryThreshold || (quick && part >= builder.secondaryThreshold))
                ) {
                    val end = if (shift(event) < 0) -size(view) else size(view)
                    val animator = view.animate().alpha(0f)
                    if (builder.direction == SwipeDirection.Horizontal) animator.translationX(end) else animator.translationY(end)
                    animator.withEndAction { builder.onDismiss?.invoke(view) }.start()
                } else {
                    view.animate().translationX(0f).translationY(0f).alpha(1f).start()
                }
                // The release is consumed only if the view moved, so a tap with no shift is not.
                return part > 0f
            }
        }
        return true
    }

    private fun shift(event: MotionEvent): Float = when (builder.direction) {
        SwipeDirection.Horizontal -> event.rawX - downX
        // Upward drags clamp to 0, so in this direction the view only moves down.
        SwipeDirection.VerticalBottom -> (event.rawY - downY).coerceAtLeast(0f)
    }

    /**
     * Clamped to at least 1 so a view of size 0 causes no division by zero.
     */
    private fun size(view: View): Float =
        (if (builder.direction == SwipeDirection.Horizontal) view.width else view.height).coerceAtLeast(1).toFloat()

    class Builder {
        internal var onDismiss: ((View) -> Unit)? = null
        internal var onTouchDown: ((MotionEvent) -> Unit)? = null
        internal var onTouchUp: ((MotionEvent) -> Unit)? = null
        internal var primaryThreshold = 0.5f
        internal var secondaryThreshold = 0.25f
        internal var direction = SwipeDirection.VerticalBottom

        fun setOnDismiss(onDismiss: (View) -> Unit): Builder = apply { this.onDismiss = onDismiss }

        fun setOnTouchDown(onTouchDown: (MotionEvent) -> Unit): Builder = apply { this.onTouchDown = onTouchDown }

        fun setOnTouchUp(onTouchUp: (MotionEvent) -> Unit): Builder = apply { this.onTouchUp = onTouchUp }

        fun setPrimaryThreshold(threshold: Float): Builder = apply { primaryThreshold = threshold }

        fun setSecondaryThreshold(threshold: Float): Builder = apply { secondaryThreshold = threshold }

        fun setDismissThreshold(threshold: Float): Builder = setPrimaryThreshold(threshold)

        // Sets the secondary flick threshold; alpha always follows drag distance alone.
        fun setAlphaFactor(factor: Float): Builder = setSecondaryThreshold(factor)

        fun setSwipeDirection(direction: SwipeDirection): Builder = apply { this.direction = direction }

        @SuppressLint("ClickableViewAccessibility")
        fun attach(view: View): FloatingViewGesturesHelper =
            FloatingViewGesturesHelper(this).also { view.setOnTouchListener(it) }
    }

    companion object {
        private const val FLICK_MS = 300L

        fun builder(): Builder = Builder()

        fun create(): Builder = Builder()
    }
}
