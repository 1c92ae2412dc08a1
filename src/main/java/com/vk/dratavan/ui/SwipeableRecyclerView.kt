package com.vk.dratavan.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.util.Screen
import com.vk.dratavan.ui.layout.AbstractSwipeLayout

/**
 * RecyclerView который позволяет перетаскивать содержимое на пользовательский swiper, который реализует {@link AbstractSwipeLayout}
 */
class SwipeableRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), AbstractSwipeLayout.Swipeable {

    private var pullStartY: Float = 0f

    private var verticalOverscroll: Boolean = false
    private var horizontalSwipe: Boolean = false

    private var startY: Float = 0f
    private var startX: Float = 0f

    private val verticalOverscrollThreshold = Screen.dp(5f).toFloat()
    private val horizontalSwipeTrashold = Screen.dp(25f).toFloat()

    /**
     * Высота зоны у верхнего края: касание, начатое в ней, не передаётся списку
     *
     * @see startsNearTop
     */
    private var edgeSize = Screen.dp(24f)
    private var startsNearTop = false

    /**
     * Захватывать стартовую позицию перетягивания при движении, если она не была захвачена при нажатии
     */
    var captureStartOnMove = true

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.pointerCount == 1) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    resetTouchStartPostion()

                    // collect initial position of touch
                    recordTouchStartPosition(ev)

                    // если видим, что список скроллируется в обе стороны -- не трогаем
                    val bypass = canScrollVertically(-1) && canScrollVertically(1)
                    // Zero marks "not captured", so a press exactly at y 0 is treated as unset and
                    // may be captured on move instead.
                    if (!bypass && pullStartY == 0f) {
                        pullStartY = ev.y
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    recordTouchStartPosition(ev)

                    // если видим, что список скроллируется в обе стороны -- не трогаем
                    if (!(canScrollVertically(-1) && canScrollVertically(1)) && pullStartY == 0f && captureStartOnMove) {
                        pullStartY = ev.y
                    }

                    deltaY = ev.y - pullStartY
                    // Counts only in a direction the list can't scroll: y rising from 100 to 112
                    // gives deltaY 12, a pull if the list is at its top.
                    if (pullStartY != 0f && (!canScrollVertically(-1) && deltaY > verticalOverscrollThreshold || !canScrollVertically(1) && -deltaY > verticalOverscrollThreshold)) {
                        verticalOverscroll = true
                    }

                    // Only rightward movement counts; both flags stay set until the gesture
                    // resets.
                    if ((ev.x - startX) > horizontalSwipeTrashold) {
                        horizontalSwipe = true
                    }
                }
                else -> {
                    resetTouchStartPostion()
                }
            }
        } else {
            // A second pointer drops all tracking, and a new start is recorded on the next
            // single-pointer move.
            resetTouchStartPostion()
        }

        // A touch that began in the top edge zone is consumed for the whole gesture, so the list
        // never scrolls and neither swipe query reports true.
        if (startsNearTop) {
            return true
        }

        return super.dispatchTouchEvent(ev)
    }

    private fun resetTouchStartPostion() {
        startX = 0f
        startY = 0f

        startsNearTop = false
        verticalOverscroll = false
        horizontalSwipe = false

        pullStartY = 0f
        deltaY = 0f
    }

    /**
     * Records only once per gesture, since startY stays non-zero until reset.
     */
    private fun recordTouchStartPosition(ev: MotionEvent) {
        // collect initial position of touch
        if (startY == 0f) {
            startY = ev.y
            startX = ev.x
            startsNearTop = startY < edgeSize
        }
    }

    /**
     * Swipeable methods
     */

    private var deltaY = 0f

    override fun isPullingVertically(): Boolean {
        return verticalOverscroll && !startsNearTop
    }

    override fun isSwipingHorizontally(): Boolean {
        return horizontalSwipe && !startsNearTop
    }
}
