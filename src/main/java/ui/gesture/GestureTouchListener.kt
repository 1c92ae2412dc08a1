/*
 * Declares a single-method touch callback, so a lambda can implement it.
 */
package ui.gesture

import android.view.MotionEvent

fun interface GestureTouchListener {
    fun onTouchEvent(event: MotionEvent): Boolean
}
