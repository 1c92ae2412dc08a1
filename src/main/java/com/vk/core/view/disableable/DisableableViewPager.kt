/*
 * ViewPager whose paging by touch can be turned off via touchEnabled, with touch exceptions logged
 * instead of thrown.
 */
package com.vk.core.view.disableable

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.vk.metrics.eventtracking.EventTracking

/**
 * [ViewPager] на котором можно отключить события нажатия.
 */
class DisableableViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {
    var touchEnabled: Boolean = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            // Short-circuit: when disabled super is never called and nothing is intercepted, so
            // children still get touches.
            touchEnabled && super.onInterceptTouchEvent(ev)
        } catch (e: Exception) {
            // A failure counts as not intercepted.
            EventTracking.ErrorLogger.log(e)
            false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return try {
            // Disabled or failing, the event is reported unhandled, so no swipe starts.
            touchEnabled && super.onTouchEvent(event)
        } catch (e: Exception) {
            EventTracking.ErrorLogger.log(e)
            false
        }
    }
}
