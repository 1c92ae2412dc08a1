/*
 * Makes RecyclerView smooth scrolls stop with the target item centred in the list:
 * smoothScrollToPosition hands the position to one reused scroller, whose distance calculation
 * matches the midpoints of the item and the list box instead of their edges.
 */
package com.vk.core.ui.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Moves the specified item to the center of screen
 */
class CenterLayoutManager
constructor(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {

    private val smoothScroller: CenterSmoothScroller =
        CenterSmoothScroller(context)

    class CenterSmoothScroller(
        context: Context?
    ) : LinearSmoothScroller(context) {
        // The snap preference is ignored. With box 0..1000 and view 1200..1400, the result is 500
        // - 1300 = -800, which brings the item's midpoint onto the box's midpoint.
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            val dtStart: Int = (boxStart + (boxEnd - boxStart) / 2)
            val dtEnd: Int = (viewStart + (viewEnd - viewStart) / 2)
            return dtStart - dtEnd
        }
    }

    override fun smoothScrollToPosition(
        rv: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        this.smoothScroller.setTargetPosition(position)
        this.startSmoothScroll(this.smoothScroller)
    }
}
