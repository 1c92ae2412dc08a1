/*
 * Decides, on each touch event, whether an outer ViewPager2 may take a gesture over from a nested
 * ViewPager. handleTouch looks up the nearest ViewPager2 ancestor, sets the parent's
 * disallow-intercept flag from the event and records the position. It then defers to the listener
 * for the return value. With no ViewPager2 ancestor it only calls the listener.
 */
package com.vk.core.view

import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

class ViewPagerTouchHelper(
        val pager: ViewPager,
        private val listener: InterceptListener
) {
    interface InterceptListener {
        fun onIntercept(ev: MotionEvent): Boolean
    }

    private var lastX = 0f
    private var lastY = 0f

    private fun findViewPager2(): ViewPager2? {
        var cur = pager.parent as? View
        while (cur != null && cur !is ViewPager2) {
            cur = cur.parent as? View
        }
        return cur as? ViewPager2
    }

    /**
     * The direction is the delta from the last event to the current one: moving the finger left
     * from x 100 to 80 gives 20, which checks scrolling to the right.
     */
    private fun canMoveHorizontally(x: Float) = pager.canScrollHorizontally((lastX - x).toInt())

    private fun canMoveVertically(y: Float) = pager.canScrollVertically((lastY - y).toInt())

    private fun isHorizontalDrag(x: Float, y: Float): Boolean {
        // A drag counts as horizontal when the x change is more than twice the y change: dx 30 and
        // dy 10 give 15 > 10.
        val horizontal = Math.abs(lastX - x) / 2 > Math.abs(lastY - y)
        return horizontal
    }

    private fun isVerticalDrag(x: Float, y: Float): Boolean {
        val vertical = Math.abs(lastY - y) / 2 > Math.abs(lastX - x)
        return vertical
    }

    private fun shouldInterceptTouch(x: Float, y: Float): Boolean {
        val outer = findViewPager2()
        // without an outer ViewPager2 the orientation is unknown and rejected below
        val orientation: Any = outer?.orientation ?: true
        when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> {
                // An inner pager that cannot scroll either way returns true, which lets the outer
                // pager take the gesture.
                if (!pager.canScrollHorizontally(-1) && !pager.canScrollHorizontally(1)) {
                    return true
                }
            }
            ViewPager2.ORIENTATION_VERTICAL -> {
                if (!pager.canScrollVertically(-1) && !pager.canScrollVertically(1)) {
                    return true
                }
            }
            else -> throw IllegalArgumentException()
        }
        return if (orientation == ViewPager2.ORIENTATION_VERTICAL) {
            if (isHorizontalDrag(x, y)) true else !canMoveVertically(y)
        } else {
            if (isVerticalDrag(x, y)) true else !canMoveHorizontally(x)
        }
    }

    fun handleTouch(ev: MotionEvent): Boolean {
        val viewPager2 = findViewPager2()
        if (viewPager2 == null) {
            return listener.onIntercept(ev)
        }

        when (ev.action) {
            // DOWN blocks parent interception until MOVE events decide; UP and CANCEL clear the
            // block.
            MotionEvent.ACTION_DOWN -> pager.parent.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> pager.parent.requestDisallowInterceptTouchEvent(false)
            MotionEvent.ACTION_MOVE -> {
                pager.parent.requestDisallowInterceptTouchEvent(!shouldInterceptTouch(ev.x, ev.y))
            }
        }
        // The position is stored after the decision so that the next MOVE measures its delta from
        // this event.
        lastX = ev.x
        lastY = ev.y
        return listener.onIntercept(ev)
    }
}
