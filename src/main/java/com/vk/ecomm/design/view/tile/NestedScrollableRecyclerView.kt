/*
 * Lets a RecyclerView nested in another scrollable parent decide, event by event, whether that
 * parent may intercept the touch stream. It remembers the previous event's coordinates and
 * classifies each move as mainly horizontal or vertical. It also checks whether the list can still
 * scroll toward the finger along its own axis. If the gesture runs across that axis, or the list
 * is at its edge in that direction, the parent is allowed to take over; up and cancel always
 * release the lock.
 */
package com.vk.ecomm.design.view.tile

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/** При паджинации страниц нужно автоматически определить относительно
 * последнего нажатия какая страница должна продолжить скроллиться **/
class NestedScrollableRecyclerView : RecyclerView {

    private var lastTouchX: Float = 0F
    private var lastTouchY: Float = 0F

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * The list is not at its end while offset < range − size. For example, range 1000, height 400,
     * offset 600 gives 600 < 600, which is false, so the list is at its end. With no layout
     * manager, this returns false.
     */
    private fun canScrollForward(): Boolean {
        val manager = layoutManager ?: return false
        val isVertical = manager.canScrollVertically()

        return if (isVertical) {
            computeVerticalScrollOffset() < computeVerticalScrollRange() - height
        } else {
            computeHorizontalScrollOffset() < computeHorizontalScrollRange() - width
        }
    }

    /**
     * Moving right (x > lastTouchX) scrolls toward the start, which is blocked at offset 0. Moving
     * left scrolls toward the end, which is blocked once the offset reaches range minus width.
     */
    private fun canScrollHorizontallyTowards(x: Float): Boolean {
        return (!(x > lastTouchX) || computeHorizontalScrollOffset() != 0) &&
                (!(lastTouchX > x) || computeHorizontalScrollOffset() < computeHorizontalScrollRange() - width)
    }

    private fun canScrollVerticallyTowards(y: Float): Boolean {
        return (!(y > lastTouchY) || computeVerticalScrollOffset() != 0) &&
                (!(lastTouchY > y) ||
                        computeVerticalScrollOffset() < computeVerticalScrollRange() - height)
    }

    /**
     * A move counts as horizontal only when the x change is more than twice the y change: dx 30,
     * dy 10 gives 15 > 10. dx 20, dy 15 passes neither this test nor isVerticalGesture, so only
     * the edge checks decide.
     */
    private fun isHorizontalGesture(x: Float, y: Float): Boolean {
        return abs(lastTouchX - x) / 2 > abs(lastTouchY - y)
    }

    private fun isVerticalGesture(x: Float, y: Float): Boolean {
        return abs(lastTouchY - y) / 2 > abs(lastTouchX - x)
    }

    private fun shouldLetParentScroll(x: Float, y: Float): Boolean {
        val manager = layoutManager ?: return false

        return if (manager.canScrollVertically()) {
            // достигли границ, в любом случае передаем попытку родителю
            isHorizontalGesture(x, y) || !canScrollVerticallyTowards(y)
        } else {
            isVerticalGesture(x, y) || !canScrollHorizontallyTowards(x)
        }
    }

    /**
     * On down, the parent is locked out only if the list can still scroll forward, so a list
     * already at its end lets the parent start a drag. The stored coordinates are updated after
     * the checks, so each move is compared with the previous event, not the down point.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                parent.requestDisallowInterceptTouchEvent(canScrollForward())
            }

            MotionEvent.ACTION_MOVE -> {
                parent.requestDisallowInterceptTouchEvent(!shouldLetParentScroll(e.x, e.y))
            }

            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }

        lastTouchX = e.x
        lastTouchY = e.y

        return super.onInterceptTouchEvent(e)
    }
}
