/*
 * RecyclerView whose touch handling is gated by the touchEnabled flag and which tracks, while
 * enabled, whether a gesture is in progress.
 */
package com.vk.core.view.disableable

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.isActionDown
import com.vk.core.extensions.isActionUpOrCancel

/**
 * [RecyclerView] на котором можно отключить события нажатия.
 */
class DisableRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {
    var inTouch: Boolean = false
    var touchEnabled: Boolean = true

    /**
     * When disabled it never intercepts, so child views still receive their touches, while the
     * list's own handling in onTouchEvent is skipped.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = touchEnabled && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (touchEnabled) {
            val superVal = super.onTouchEvent(event)
            // Updated only after super has handled the event, and only while enabled.
            if (event.isActionDown()) {
                inTouch = true
            } else if (event.isActionUpOrCancel()) {
                inTouch = false
            }
            superVal
        } else {
            false
        }
    }
}
