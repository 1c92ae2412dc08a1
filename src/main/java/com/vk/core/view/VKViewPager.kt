package com.vk.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * Allows enabling/disabling swipe behavior
 */
class VKViewPager : ViewPager {
    /**
     * Если `false`, касания не перехватываются и не обрабатываются
     */
    var supportSwipe = true

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent) = if (supportSwipe) {
        super.onInterceptTouchEvent(ev)
    } else false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent) = if (supportSwipe) {
        super.onTouchEvent(ev)
    } else false

    /**
     * Reduces the width by the page margin and runs a fake drag cycle afterwards
     */
    override fun onSizeChanged(width: Int, height: Int, oldw: Int, oldh: Int) {
        // Page sizing sees the width minus pageMargin. For example, width 1080 with margin 20
        // gives 1060, and old widths are reduced the same way.
        super.onSizeChanged(width - pageMargin, height, oldw - pageMargin, oldh)

        // Posted so the fake drag runs after the current size change and layout finish.
        handler.post { restoreSwipeState() }
    }

    private fun restoreSwipeState() {
        // beginFakeDrag can fail to start, and endFakeDrag throws when no fake drag is in
        // progress, so it is ended only if one actually began.
        if (!isFakeDragging) {
            beginFakeDrag()
            if (isFakeDragging) {
                endFakeDrag()
            }
        }
    }
}
