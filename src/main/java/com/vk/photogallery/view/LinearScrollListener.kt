/*
 * Turns scroll events into calls to onPositionsChanged with the first and last visible positions
 * and the item count, skipping events that change none of the three. It needs a
 * LinearLayoutManager, which includes GridLayoutManager, and throws for any other layout manager.
 */
package com.vk.photogallery.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class LinearScrollListener : RecyclerView.OnScrollListener() {
	private var layoutManager: LinearLayoutManager? = null
	/**
	 * Starts at -1 so the first real visible range is always reported.
	 */
	private var firstVisiblePosition = -1
	private var lastVisiblePosition = -1
	private var totalItemCount = -1

	// Reports the visible range only when it differs from the last reported one
	override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
		val layoutManager: LinearLayoutManager = this.resolveLinearLayoutManager(recyclerView)
		val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
		val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
		val totalItemCount = layoutManager.itemCount
		// A -1 from either find call means nothing is visible, so that event is ignored.
		if (firstVisiblePosition != -1 && lastVisiblePosition != -1 && (this.firstVisiblePosition != firstVisiblePosition || this.lastVisiblePosition != lastVisiblePosition || this.totalItemCount != totalItemCount)) {
			this.firstVisiblePosition = firstVisiblePosition
			this.lastVisiblePosition = lastVisiblePosition
			this.totalItemCount = totalItemCount
			this.onPositionsChanged(firstVisiblePosition, lastVisiblePosition, totalItemCount)
		}
	}

	private fun resolveLinearLayoutManager(recyclerView: RecyclerView): LinearLayoutManager {
		return this.layoutManager ?: recyclerView.layoutManager as? LinearLayoutManager
		?: throw IllegalArgumentException("Only linear layout manger supported")
	}

	abstract fun onPositionsChanged(first: Int, last: Int, total: Int)
}
