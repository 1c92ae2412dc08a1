/*
 * RelativeLayout with a touchEnabled switch that, once false, stops touches reaching its children
 * or itself.
 */
package com.vk.core.view.disableable

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

/**
 * [RelativeLayout] на котором можно отключить события нажатия.
 */
open class DisableableRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {
    open var touchEnabled: Boolean = true

    /**
     * While disabled, every event is intercepted here, so children receive none and it goes to
     * onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (touchEnabled) {
            super.onInterceptTouchEvent(ev)
        } else {
            true
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false while disabled skips RelativeLayout's handling and lets the event go
        // back up to the parent.
        return if (touchEnabled) {
            super.onTouchEvent(event)
        } else {
            false
        }
    }
}
