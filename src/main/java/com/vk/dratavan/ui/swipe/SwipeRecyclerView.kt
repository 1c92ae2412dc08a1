/*
 * A RecyclerView that lets an enclosing swipe layout ask whether horizontal or vertical swipes are
 * allowed. Those answers, and the first look at each touch event, are handed to one SwipeHelper.
 */
package com.vk.dratavan.ui.swipe

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.vk.dratavan.design.view.swipe.layout.AbstractSwipeLayout
import jm0.SwipeHelper

class SwipeRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), AbstractSwipeLayout.Swipeable {
    val swipeHelper: SwipeHelper = SwipeHelper(this@SwipeRecyclerView)

    override fun allowSwipeHorizontal(): Boolean {
        return swipeHelper.allowSwipeHorizontal()
    }

    override fun allowSwipeVertical(): Boolean {
        return swipeHelper.allowSwipeVertical()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // If the helper returns true, the short-circuit || skips super.dispatchTouchEvent, so the
        // list never gets that event.
        return swipeHelper.handleTouchEvent(ev) || super.dispatchTouchEvent(ev)
    }
}
