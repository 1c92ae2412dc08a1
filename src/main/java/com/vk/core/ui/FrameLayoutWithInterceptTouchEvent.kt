/*
 * A FrameLayout whose optional listener can claim touch streams during interception. If the
 * listener returns true, the event is intercepted without consulting FrameLayout; otherwise the
 * normal decision applies.
 */
package com.vk.core.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class FrameLayoutWithInterceptTouchEvent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
) {
    var interceptTouchEventListener: OnTouchListener? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return (interceptTouchEventListener?.onTouch(this, ev) ?: false) || super.onInterceptTouchEvent(ev)
    }
}
