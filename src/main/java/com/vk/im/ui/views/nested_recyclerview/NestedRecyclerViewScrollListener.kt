/*
 * Forwards scroll events from a nested RecyclerView to its container. Each scroll step notifies
 * the callback that the container finds for that list. When the list comes to rest, the container
 * is asked to scroll to 0 and then to 1, each only if canScroll allows it.
 */
package com.vk.im.ui.views.nested_recyclerview

import androidx.recyclerview.widget.RecyclerView

class NestedRecyclerViewScrollListener(
    val container: NestedVerticalRecyclerViewContainer
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // findCallback may return null, and then the scroll step is ignored.
        val callback = container.findCallback(recyclerView)
        callback?.onScroll()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
        when (state) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                // Once scrolling stops, settle every position that can still be scrolled to
                if (container.canScroll(0)) {
                    container.scrollTo(0)
                }
                if (container.canScroll(1)) {
                    container.scrollTo(1)
                }
            }
        }
    }
}
