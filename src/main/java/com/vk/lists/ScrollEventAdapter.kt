/*
 * Bridges RecyclerView scroll callbacks to a ScrollListener. It maps scroll states to integer
 * codes and reports the item count and visible positions on each scroll.
 */
package com.vk.lists

import androidx.recyclerview.widget.RecyclerView

internal class ScrollEventAdapter internal constructor(private val listener: ScrollListener) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Idle, dragging and settling become 0, 1 and 2; any other state is not forwarded.
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> listener.onScrollStateChanged(0)
            RecyclerView.SCROLL_STATE_DRAGGING -> listener.onScrollStateChanged(1)
            RecyclerView.SCROLL_STATE_SETTLING -> listener.onScrollStateChanged(2)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A missing adapter counts as 0 items.
        val totalItemsCount = recyclerView.adapter?.itemCount ?: 0
        val firstVisibleItem = VisiblePositions.getFirstVisiblePosition(recyclerView)
        val lastVisibleItem = VisiblePositions.getLastVisiblePosition(recyclerView)
        listener.onScrolled(totalItemsCount, firstVisibleItem, lastVisibleItem, dx, dy)
    }

    /**
     * Equality and hash follow the wrapped listener, so a new adapter for the same listener
     * matches an existing one, for example in removeOnScrollListener.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ScrollEventAdapter
        if (listener != other.listener) return false
        return true
    }

    override fun hashCode(): Int {
        return listener.hashCode()
    }
}
