/*
 * Turns a long press followed by horizontal movement into stepped drag callbacks. Events passed to
 * onTouchEvent go to a GestureDetector until it reports a long press. From then on, the helper
 * tracks that pointer itself and reports changes in the horizontal offset, divided by scale and
 * limited by setRange. Up or cancel ends the drag. A second finger before the drag starts cancels
 * the pending gesture.
 */
package com.vk.common.view

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.vk.core.util.Screen

class LongPressDragHelper(
    context: Context,
    private val listener: DragCallback
) {
    interface DragCallback {
        fun onDragStart()
        fun onDragStep(step: Int)
        fun onDragMove()
        fun onDragEnd()
    }

    var enabled = false

    private var dragging = false

    private var dragStep = 0

    private var startX = 0f
    private var startY = 0f

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val touchSlopSquared = touchSlop * touchSlop

    private var rangeMin = 0
    private var rangeMax = 0

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(event: MotionEvent): Boolean {
            // Returning true only for a single pointer keeps the detector tracking toward a long
            // press just for one-finger touches.
            return event.pointerCount == 1
        }

        override fun onLongPress(event: MotionEvent) {
            pointerId = event.getPointerId(0)
            dragging = true
            dragStep = 0
            startX = event.x
            startY = event.y
            listener.onDragStart()
        }
    })

    private var pointerId = -1

    var scale = 1

    private fun cancelGesture(event: MotionEvent) {
        val cancelEvent = MotionEvent.obtain(event)
        cancelEvent.action = MotionEvent.ACTION_CANCEL
        gestureDetector.onTouchEvent(cancelEvent)
        cancelEvent.recycle()
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        // Feeding a synthetic cancel stops a long press already pending from firing once a second
        // finger lands.
        if (event.pointerCount != 1 && !dragging) {
            cancelGesture(event)
            return false
        }

        if (!dragging) {
            return gestureDetector.onTouchEvent(event)
        }

        // Events whose first pointer is not the one that began the drag are ignored and left
        // unconsumed.
        if (pointerId != event.getPointerId(0)) {
            return false
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val x = (event.x - startX).toInt()
                val y = (event.y - startY).toInt()
                // Squared distances avoid a square root; with a slop of 8 the threshold is 64, so
                // dx 6 and dy 6 (72) pass.
                if (x * x + y * y > touchSlopSquared) {
                    val scaledX = x / scale
                    // With scale 10 and x 37, scaledX is 3; if dragStep was 1, the difference 2
                    // goes through Screen.pxToDp; rangeMax is exclusive.
                    if (dragStep != scaledX && rangeMin <= scaledX && scaledX < rangeMax) {
                        val dpXDiff = Screen.pxToDp(scaledX - dragStep)
                        dragStep = scaledX
                        listener.onDragStep(dpXDiff)
                    }
                }
                listener.onDragMove()
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                dragging = false
                pointerId = -1
                listener.onDragEnd()
            }
        }
        return true
    }

    fun setRange(offsetMin: Int, offsetMax: Int) {
        rangeMin = offsetMin
        rangeMax = offsetMax
    }
}
