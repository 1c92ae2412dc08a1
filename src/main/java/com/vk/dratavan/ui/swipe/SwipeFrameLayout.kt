/*
 * Frame layout that gives its SwipeHelper the first look at every touch event it dispatches. The
 * helper also decides whether horizontal and vertical swipes are allowed.
 */
package com.vk.dratavan.ui.swipe

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import gestures.SwipeHelper
import com.vk.dratavan.ui.layout.AbstractSwipeLayout

class SwipeFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AbstractSwipeLayout.Swipeable {

    @JvmField
    val swipeHelper: SwipeHelper = SwipeHelper(this)

    override fun allowSwipeHorizontal() = swipeHelper.allowHorizontal()

    override fun allowSwipeVertical() = swipeHelper.allowVertical()

    /**
     * When the helper reports the event handled, returning true skips normal dispatch, so child
     * views never see that touch; otherwise standard FrameLayout dispatch runs.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean = if (swipeHelper.handleTouchEvent(ev)) {
        true
    } else {
        super.dispatchTouchEvent(ev)
    }
}
