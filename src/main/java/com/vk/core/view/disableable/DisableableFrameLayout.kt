/*
 * FrameLayout whose touchEnabled flag, when false, keeps touches away from both its children and
 * itself.
 */
package com.vk.core.view.disableable

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * [FrameLayout] на котором можно отключить события нажатия.
 */
open class DisableableFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    open var touchEnabled: Boolean = true

    /**
     * Returning true when disabled steals every event from the children and routes it to
     * onTouchEvent below.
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
        // When disabled, returning false leaves the gesture unconsumed, so a parent can still
        // handle it.
        return if (touchEnabled) {
            super.onTouchEvent(event)
        } else {
            false
        }
    }
}
