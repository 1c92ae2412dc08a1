/*
 * Contract for intercepting a touch event before or instead of passing it to handler.
 */
package app.superapp.ui

import android.view.MotionEvent

internal interface TouchHandler {
    fun handleTouch(event: MotionEvent, handler: (MotionEvent) -> Boolean): Boolean
}
