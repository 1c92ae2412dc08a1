/*
 * Touch callbacks for one view; the handlers here need onDown before onMove and onUp.
 */
package com.vk.core.ui.floating_view.swipes

import android.view.MotionEvent
import android.view.View

interface SwipeTouchHandler {
    fun onUp(view: View, event: MotionEvent)
    fun onDown(view: View, event: MotionEvent)
    fun onMove(view: View, event: MotionEvent)
}
