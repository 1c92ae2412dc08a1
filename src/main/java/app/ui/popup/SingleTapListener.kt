/*
 * Runs a callback on single taps. To do this, every touch passed to onTouch is fed into a
 * GestureDetector, and the events are left unconsumed. Install an instance as a view's touch
 * listener.
 */
package app.ui.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class SingleTapListener(
    context: Context,
    val onTap: () -> Unit
) : GestureDetector.SimpleOnGestureListener(),
    View.OnTouchListener {
    val gestureDetector = GestureDetector(context, this)
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        onTap()
        // Returning true only tells the detector that the tap was handled.
        return true
    }

    // The event is not consumed, so the view still receives it
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return false
    }
}
