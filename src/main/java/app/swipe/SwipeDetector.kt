/*
 * Detects quick horizontal swipes on a pager from raw touch events and reports them to a
 * SwipeListener. onTouchEvent routes down, move and up/cancel events into state fields that
 * persist across one gesture. A swipe fires when horizontal travel passes a 40 dp slop within 400
 * ms of the down event, provided that no move step was more vertical than horizontal.
 */
package app.swipe

import android.content.res.Resources
import android.util.TypedValue
import android.view.MotionEvent
import androidx.viewpager.widget.OneDirectionViewPager
import kotlin.math.abs

internal class SwipeDetector(
    private val pager: OneDirectionViewPager,
    private val debounceMillis: Long = 500,
    private val listener: SwipeListener
) {
    private val touchSlop = dpToPx(40)
    private val swipeTimeoutMs = 400L

    private var startTime = 0L
    private var isTracking = false
    private var startX = 0f
    private var startY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var canSwipe = false
    private var isTriggered = false
    private var lastTriggerTime = 0L

    fun onTouchEvent(event: MotionEvent) {
        // Masking with 0xFF drops the pointer-index bits, so the action can be compared against
        // the plain constants.
        when (event.action and 0xFF) {
            MotionEvent.ACTION_DOWN -> onTouchDown(event)
            MotionEvent.ACTION_MOVE -> onTouchMove(event)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> reset()
        }
    }

    fun onTouchDown(event: MotionEvent) {
        startTime = event.eventTime
        isTracking = true
        startX = event.x
        startY = event.y
        lastX = event.x
        lastY = event.y
        canSwipe = true
        isTriggered = false
    }

    fun onTouchMove(event: MotionEvent) {
        if (!isTracking) {
            onTouchDown(event)
            return
        }

        val dx = abs(event.x - lastX)
        val dy = abs(event.y - lastY)
        // A single step that moves more vertically than horizontally disables the swipe until the
        // next down or reset.
        if (dx < dy) {
            canSwipe = false
        }
        // This uses lastX before it is updated, so the crossing is acted on one move later. For
        // example, at density 2 the slop is 80 px, and with start 100 and last 190 the swipe
        // triggers on the next move.
        if (canSwipe && abs(lastX - startX) > touchSlop) {
            onTouchUp(event)
        }
        lastX = event.x
        lastY = event.y
    }

    fun onTouchUp(event: MotionEvent) {
        if (event.eventTime - startTime < swipeTimeoutMs) {
            val deltaX = lastX - startX
            // Rightward travel gives 2; leftward or zero travel gives 1.
            val direction = if (deltaX > 0f) 2 else 1
            trigger(direction)
        } else {
            canSwipe = false
        }
    }

    fun trigger(direction: Int) {
        if (isTriggered) return
        val now = System.currentTimeMillis()
        // Debounce uses wall-clock time, and lastTriggerTime survives reset, so the debounce
        // applies across separate gestures.
        if (now - lastTriggerTime < debounceMillis) return
        isTriggered = true
        lastTriggerTime = now
        listener.onSwipe(direction)
    }

    fun reset() {
        isTracking = false
        canSwipe = true
        isTriggered = false
    }

    fun dpToPx(dp: Int): Int {
        val resources: Resources = pager.resources
        val displayMetrics = resources.displayMetrics
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            displayMetrics
        ).toInt()
    }

    companion object

}
