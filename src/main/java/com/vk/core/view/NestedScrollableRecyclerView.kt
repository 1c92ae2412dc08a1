/*
 * Lets a linear list nested inside another scrolling parent decide, on each intercepted touch,
 * whether that parent may take the gesture. Down claims the gesture while content remains toward
 * the end. Moves release it when the drag runs mostly across the scroll axis or pushes past an
 * edge already reached, and up or cancel release it. The last touch point is shared by all checks
 * and updated after every event.
 */
package com.vk.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class NestedScrollableRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(
    context, attrs
) {
    /**
     * Previous intercepted touch position; deltas are measured from one event to the next, not
     * from the down point.
     */
    var lastTouchX = 0f
    var lastTouchY = 0f

    // Проверяет, может ли RecyclerView скроллиться
    fun canScrollMainAxis(): Boolean {
        val layoutManager = layoutManager as? LinearLayoutManager ?: return false

        val isVerticalScrolling = layoutManager.orientation == LinearLayoutManager.VERTICAL

        return if (isVerticalScrolling) {
            // True whenever the end is not yet reached, even at the start; example: range 2000,
            // height 800, offset 1200 gives false.
            computeVerticalScrollOffset() < computeVerticalScrollRange() - height
        } else {
            computeHorizontalScrollOffset() < computeHorizontalScrollRange() - width
        }
    }

    // Проверяет можно ли скроллить по горизонтали
    fun canScrollHorizontalDirection(currentX: Float): Boolean {
        // Свайп вправо: отпускаем если в начале списка
        return !(currentX > lastTouchX && computeHorizontalScrollOffset() == 0 ||
                // Свайп влево: отпускаем если в конце списка
                lastTouchX > currentX && computeHorizontalScrollOffset() >= computeHorizontalScrollRange() - width)
    }


    //  Проверяет можно ли скроллить по вертикали
    fun canScrollVerticalDirection(currentY: Float): Boolean {
        // Mirrors the horizontal check: a downward finger move at offset 0, or an upward move at
        // or past the last position, returns false.
        return !(currentY > lastTouchY && computeVerticalScrollOffset() == 0 ||
                lastTouchY > currentY && computeVerticalScrollOffset() >= computeVerticalScrollRange() - height)
    }

    // Проверка нужно ли передать управление родителю по допустимому выходу за границы горизонтального свайпа
    fun isHorizontalSwipe(currentX: Float, currentY: Float): Boolean {
        val absX = abs(lastTouchX - currentX)
        val absY = abs(lastTouchY - currentY)

        return absX > ALLOW_WANDERING_X && absY < ALLOW_WANDERING_Y
    }

    // Проверяет можно ли передать управление родителю
    fun shouldAllowParentIntercept(currentX: Float, currentY: Float): Boolean {
        val layoutManager = layoutManager as? LinearLayoutManager ?: return false

        return if (layoutManager.orientation == LinearLayoutManager.VERTICAL) {
            return isHorizontalSwipe(currentX, currentY) ||
                    !canScrollVerticalDirection(currentY)
        } else {
            return isVerticalSwipe(currentX, currentY) ||
                    !canScrollHorizontalDirection(currentX)
        }
    }

    // Проверка нужно ли передать управление родителю по допустимому выходу за границы вертикального свайпа
    fun isVerticalSwipe(currentX: Float, currentY: Float): Boolean {
        val absX = abs(lastTouchX - currentX)
        val absY = abs(lastTouchY - currentY)

        // The main-axis delta is tested against the 10-pixel constant and the cross-axis delta
        // against the 50-pixel one, so dy 12 with dx 3 returns true.
        return absY > ALLOW_WANDERING_X && absX < ALLOW_WANDERING_Y
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_MOVE -> {
                val canIntercept = shouldAllowParentIntercept(e.x, e.y)
                parent.requestDisallowInterceptTouchEvent(!canIntercept)
            }

            MotionEvent.ACTION_DOWN -> {
                // A list already scrolled to its end lets the parent intercept from the very first
                // event.
                val canScroll = canScrollMainAxis()
                parent.requestDisallowInterceptTouchEvent(canScroll)

            }

            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }

        // Stored after the checks so the next move compares with this event; storing earlier would
        // make every delta zero.
        lastTouchX = e.x
        lastTouchY = e.y

        return super.onInterceptTouchEvent(e)
    }

    companion object {
        private const val ALLOW_WANDERING_X = 10f
        private const val ALLOW_WANDERING_Y = 50f
    }
}
