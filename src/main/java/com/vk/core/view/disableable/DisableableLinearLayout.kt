/*
 * LinearLayout that, with touchEnabled set to false, blocks touches for itself and all of its
 * children.
 */
package com.vk.core.view.disableable

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

/**
 * [LinearLayout] на котором можно отключить события нажатия.
 */
open class DisableableLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    open var touchEnabled: Boolean = true

    /**
     * Intercepting everything while disabled means no child sees the event; it lands in
     * onTouchEvent instead.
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
        // Disabled, the layout reports the event unhandled rather than running LinearLayout's own
        // touch handling.
        return if (touchEnabled) {
            super.onTouchEvent(event)
        } else {
            false
        }
    }
}
