/*
 * Keeps scrolling the scroll view while the touch stays where the popup view reports a non-zero
 * scroll step. onTouchMove starts a new ScrollStep runnable when the step changes and stops it
 * when the step becomes zero. Each ScrollStep scrolls by its step and posts itself again every 250
 * ms. It ends when the view can no longer scroll that way or when autoScrollFinished has been set.
 */
package com.vk.reactions

import android.view.MotionEvent
import android.widget.HorizontalScrollView

/**
 * Keeps the reactions scroll view advancing while the finger sits within the
 * auto-scroll edges.
 */
class AutoScroller(
    private val popupView: ReactionsPopupView,
    private val scrollView: HorizontalScrollView
) {

    /**
     * Only the most recently posted runnable is kept, so stopAutoScroll can remove it from the
     * view's queue.
     */
    private var scrollStep: ScrollStep? = null
    private var autoScrollFinished = false

    fun stopAutoScroll() {
        autoScrollFinished = true
        scrollStep?.let {
            scrollView.removeCallbacks(it)
        }
        scrollStep = null
    }

    fun onTouchMove(event: MotionEvent) {
        val step = popupView.getScrollStep(event.rawX)
        if (step != 0) {
            val current = scrollStep
            // If the same step is already running, the loop is left alone instead of being
            // restarted, so repeated move events do not reset the 250 ms cadence.
            val alreadyScrolling = current != null && current.step == step
            if (!alreadyScrolling) {
                stopAutoScroll()
                startAutoScroll(step)
                return
            }
        }
        if (step == 0) {
            stopAutoScroll()
        }
    }

    fun startAutoScroll(step: Int) {
        // When the view is already at the edge for this direction, nothing is posted and the
        // scroller counts as finished.
        if (!scrollView.canScrollHorizontally(step)) {
            autoScrollFinished = true
            return
        }
        autoScrollFinished = false
        val newStep = ScrollStep(scrollView, step)
        scrollView.post(newStep)
        scrollStep = newStep
    }

    inner class ScrollStep(val scrollView: HorizontalScrollView, val step: Int): Runnable {
        override fun run() {
            // This flag stops a run that was already queued before stopAutoScroll removed the
            // callbacks.
            if (autoScrollFinished) {
                stopAutoScroll()
                return
            }
            if (scrollView.canScrollHorizontally(step)) {
                scrollView.smoothScrollBy(step, 0)
                this@AutoScroller.scrollView.postDelayed(this, 250)
            } else {
                stopAutoScroll()
            }
        }
    }

}
