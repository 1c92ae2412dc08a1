/*
 * Converts scroll callbacks into range events. On each onScrolled it reads the first and last
 * visible positions and the item count from the LinearLayoutManager. It calls
 * onVisibleRangeChanged only when one of the three differs from the last values it reported.
 */
package com.vk.photogallery.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Provide information about currently visible items range
 */
internal abstract class VisibleRangeScrollListener : RecyclerView.OnScrollListener() {

    private var layoutManager: LinearLayoutManager? = null
    /**
     * The -1 starting values make the first valid range always report.
     */
    private var lastFirstVisible: Int = -1
    private var lastLastVisible: Int = -1
    private var lastTotal: Int = -1

    override fun onScrolled(recycler: RecyclerView, dx: Int, dy: Int) {
        val linearLayoutManager = getLinearLayoutManager(recycler)
        val firstVisible = linearLayoutManager.findFirstVisibleItemPosition()
        val lastVisible = linearLayoutManager.findLastVisibleItemPosition()
        val itemsTotal = linearLayoutManager.itemCount

        // Skips passes with no visible items, where the manager reports NO_POSITION.
        if (firstVisible != RecyclerView.NO_POSITION && lastVisible != RecyclerView.NO_POSITION) {
            // A larger total with an unchanged range still reports, so paging can react when a
            // page is appended.
            if (lastFirstVisible != firstVisible || lastLastVisible != lastVisible || lastTotal != itemsTotal) {
                lastFirstVisible = firstVisible
                lastLastVisible = lastVisible
                lastTotal = itemsTotal
                onVisibleRangeChanged(firstVisible, lastVisible, itemsTotal)
            }
        }
    }

    private fun getLinearLayoutManager(recyclerView: RecyclerView): LinearLayoutManager {
        layoutManager?.let {
            return it
        } ?: run {
            val manager = recyclerView.layoutManager
            // GridLayoutManager extends LinearLayoutManager, so the gallery grid passes this
            // check.
            if (manager is LinearLayoutManager) {
                return manager
            } else {
                // Any other layout manager is rejected with an exception.
                throw IllegalArgumentException("Only linear layout manger supported")
            }
        }
    }

    /**
     * Called only when visible range changed
     */
    abstract fun onVisibleRangeChanged(firstVisible: Int, lastVisible: Int, total: Int)
}
