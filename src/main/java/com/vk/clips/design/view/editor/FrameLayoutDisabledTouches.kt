/*
 * A container that takes every touch event before its children see it. The events are then handed
 * to this layout's own onTouchEvent.
 */
package com.vk.clips.design.view.editor

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class FrameLayoutDisabledTouches : FrameLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    )

    // Intercepts every touch so children never receive them
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }
}
