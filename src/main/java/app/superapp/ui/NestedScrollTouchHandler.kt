/*
 * Routes a web view's touch stream between its own handler and a nested-scrolling parent reached
 * through the delegated NestedScrollingChild. A mostly horizontal first move hands the rest of the
 * gesture to the handler. Vertical moves are offered to the parent first, and whatever it consumes
 * shifts later event coordinates through nestedOffset. ACTION_DOWN resets per-gesture state and
 * ACTION_UP or ACTION_CANCEL clear the scroll flags, so events must arrive in gesture order.
 */
package app.superapp.ui

import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import kotlin.math.abs
import androidx.core.view.NestedScrollingChild

internal class NestedScrollTouchHandler(
    private val webView: WebView,
    private val nestedHelper: NestedScrollingChild,
) : TouchHandler, NestedScrollingChild by nestedHelper {

    private var lastX = 0
    private var lastY = 0
    private var downY = 0
    /**
     * Total vertical distance the parent has consumed in the current gesture, applied as an offset
     * to later events.
     */
    private var nestedOffset = 0
    private var consumedNested: Boolean = false
    private var isFirstMove = false
    private var isScrollStarted = false
    private var isDelegating = false
    private val scrollOffsetBuffer = IntArray(2)
    private val consumedScroll = IntArray(2)
    private var isTracking = false

    override fun handleTouch(event: MotionEvent, handler: (MotionEvent) -> Boolean): Boolean {
        val action = event.actionMasked
        val y = event.y.toInt()
        val x = event.x.toInt()
        // Deltas are previous minus current, so a finger moving up gives a positive dy.
        val dx = lastX - x
        var dy = lastY - y
        lastX = x
        lastY = y
        var handled = false

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                nestedOffset = 0
                downY = y
                isDelegating = false
                isTracking = false
                isFirstMove = true
            }
        }

        return when {
            // isDelegating is cleared only by ACTION_DOWN, so once set, every later event of the
            // gesture, UP included, goes straight to the handler.
            isDelegating -> handler(event)

            // Moves smaller than the touch slop are swallowed until scrolling starts
            ((action == MotionEvent.ACTION_MOVE) &&
                    !isScrollStarted && (abs(downY - y) < 2)) -> true

            // Any other move marks the scroll as started; a scrolled web view handles it itself
            ((action == MotionEvent.ACTION_MOVE) &&
                    run {
                        isScrollStarted = true; true
                    } &&
                    (webView.scrollY > 0) &&
                    (nestedOffset == 0)) -> handler(event)

            else -> {
                event.offsetLocation(0.toFloat(), nestedOffset.toFloat())
                when (action) {
                    MotionEvent.ACTION_MOVE -> {
                        // Only the first move is checked for direction; isTracking stops later
                        // moves from switching to delegation.
                        if ((abs(dx) > abs(dy)) &&
                            !isTracking
                        ) {
                            isTracking = true
                            isDelegating = true
                            handled = handler(event)
                            handled
                        } else {
                            isTracking = true

                            // Nested scrolling starts only on the gesture's first move, and only
                            // when that move goes up by more than 2 px.
                            if ((dy > 2) &&
                                isFirstMove
                            ) {
                                startNestedScroll(View.SCROLL_AXIS_VERTICAL)
                            }
                            isFirstMove = false

                            // When the parent consumes part of the move, the event is shifted back
                            // and the handler is not called. For example, with 4 px consumed,
                            // nestedOffset grows by 4 and the next delta is measured from y − 4.
                            if (dispatchNestedPreScroll(dx, dy, scrollOffsetBuffer, consumedScroll)) {
                                dy -= scrollOffsetBuffer[1]
                                lastY = (y - consumedScroll[1])
                                event.offsetLocation(0f, -consumedScroll[1].toFloat())
                                nestedOffset += consumedScroll[1]
                                consumedNested = true
                                handled = true
                            } else if (nestedOffset == 0) {
                                // The parent has stopped consuming with no offset left, so the
                                // flag is cleared and the event is returned to the handler at one
                                // pixel right of and below the raw point.
                                if (consumedNested) {
                                    consumedNested = false
                                    lastY = y
                                    nestedOffset = 0
                                    event.setLocation(x + 1.toFloat(), y + 1.toFloat())
                                    return handler(event)
                                } else {
                                    handled = handler(event)
                                }
                            } else {
                                consumedNested = true
                                handled = handler(event)
                            }
                            // Offers the leftover dy to the parent. consumedScroll[1] goes in as
                            // the consumed amount and is reused as the window-offset output, whose
                            // y then shifts the event, nestedOffset and lastY.
                            if (dispatchNestedScroll(0, consumedScroll[1], 0, dy, consumedScroll)) {
                                event.offsetLocation(0f, consumedScroll[1].toFloat())
                                nestedOffset += consumedScroll[1]
                                lastY -= consumedScroll[1]
                            }
                            handled
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        stopNestedScroll()
                        isScrollStarted = false
                        // A gesture the parent never shifted ends in the handler; otherwise UP is
                        // withheld from it and false is returned.
                        if (nestedOffset == 0) {
                            handled = handler(event)
                            return handled
                        }
                        nestedOffset = 0
                        false
                    }

                    // Cancel is never forwarded to the handler.
                    MotionEvent.ACTION_CANCEL -> {
                        stopNestedScroll()
                        isScrollStarted = false
                        nestedOffset = 0
                        true
                    }

                    MotionEvent.ACTION_DOWN -> handler(event)

                    else -> handled
                }
            }
        }
    }
}
