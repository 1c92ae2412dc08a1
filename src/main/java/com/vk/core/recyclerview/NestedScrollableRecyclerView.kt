/*
 * Keeps a RecyclerView nested in another scroller from losing gestures it can handle. Each
 * intercepted event toggles the parent's interception. DOWN blocks interception while the offset
 * lies within range, MOVE lets the parent take cross-axis motion or a scroll pushed past an edge
 * already reached, and UP or CANCEL allows interception again. Each move is judged against the
 * previous event, stored in lastTouchX and lastTouchY.
 */
package com.vk.core.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

internal class NestedScrollableRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    private var lastTouchX = 0f
    private var lastTouchY = 0f

    private fun canScrollInDirection(): Boolean {
        return (layoutManager != null && (if (layoutManager!!.canScrollVertically()) {
            computeVerticalScrollOffset() <= computeVerticalScrollRange() - height
        } else {
            computeHorizontalScrollOffset() <= computeHorizontalScrollRange() - width
        }))
    }


    /**
     * Returns false when moving toward higher X at offset 0, or toward lower X once the offset
     * reaches the range minus the width.
     */
    private fun isHorizontalScrollAllowed(newX: Float): Boolean {
        val reachedEnd = newX > lastTouchX && (computeHorizontalScrollOffset() == 0)
        val reachedStart =
            lastTouchX > newX && computeHorizontalScrollOffset() >= computeHorizontalScrollRange() - width
        return !reachedEnd && !reachedStart
    }

    /**
     * This mirrors the horizontal check on the Y axis: it returns false when the finger moves down
     * at offset 0, or moves up once the offset reaches range minus height.
     */
    private fun isVerticalScrollAllowed(newY: Float): Boolean {
        val reachedEnd = newY > lastTouchY && computeVerticalScrollOffset() == 0
        val reachedStart =
            lastTouchY > newY && computeVerticalScrollOffset() >= computeVerticalScrollRange() - height
        return !reachedEnd && !reachedStart
    }

    /**
     * A move counts as horizontal only if the X step is more than twice the Y step. For example,
     * dx 30 and dy 10 gives 15 > 10, which is true, while dx 16 and dy 10 gives 8, which is false.
     */
    private fun isHorizontalGesture(newX: Float, newY: Float): Boolean {
        return (abs(lastTouchX - newX) / 2) > abs(lastTouchY - newY)
    }

    private fun isVerticalGesture(newX: Float, newY: Float): Boolean {
        return (abs(lastTouchY - newY) / 2) > abs(lastTouchX - newX)
    }

    /**
     * A true result means the parent may take the gesture, because the caller negates it. For a
     * vertical list, that is a mostly horizontal move or a blocked vertical scroll; a horizontal
     * list uses the reverse axes.
     */
    private fun shouldDisallowParentIntercept(newX: Float, newY: Float): Boolean {
        return if (layoutManager != null) {
            if (layoutManager!!.canScrollVertically()) {
                isHorizontalGesture(newX, newY) || !isVerticalScrollAllowed(newY)
            } else {
                isVerticalGesture(newX, newY) || !isHorizontalScrollAllowed(newX)
            }
        } else false
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> parent.requestDisallowInterceptTouchEvent(
                canScrollInDirection()
            )
            MotionEvent.ACTION_MOVE -> {
                parent.requestDisallowInterceptTouchEvent(
                    !shouldDisallowParentIntercept(
                        e.x,
                        e.y
                    )
                )
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(
                false
            )
        }
        // These are stored after the decision, so the next MOVE measures its step from this event.
        lastTouchX = e.x
        lastTouchY = e.y
        return super.onInterceptTouchEvent(e)
    }
}
