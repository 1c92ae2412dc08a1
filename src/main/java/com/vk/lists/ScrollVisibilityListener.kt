/*
 * Shows topView once scrolled past threshold from the top, and shows bottomView while more than
 * threshold scroll units remain below. Each scroll event re-evaluates both views.
 */
package com.vk.lists

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 *  Updates visibility of the top and bottom views on scroll
 */
class ScrollVisibilityListener(
    private val recyclerView: RecyclerView,
    private val topView: View?,
    private val bottomView: View?,
    private val threshold: Int
) : RecyclerView.OnScrollListener() {

    /**
     * Resynced from the RecyclerView on every state change; between syncs, onScrolled only adds
     * dy.
     */
    private var scrollOffset = recyclerView.computeVerticalScrollOffset()

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        scrollOffset = this.recyclerView.computeVerticalScrollOffset()

        updateTopView()
        updateBottomView()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        scrollOffset += dy

        updateTopView()
        updateBottomView()
    }

    /**
     * Removing first keeps repeated calls from adding the listener twice.
     */
    fun attach() {
        recyclerView.removeOnScrollListener(this)
        recyclerView.addOnScrollListener(this)
    }

    private fun updateBottomView() {
        val bottomView = bottomView ?: return
        // Space left below the viewport is range minus (offset plus extent). For example, 1000 -
        // (700 + 300) = 0, which with threshold 0 hides bottomView.
        val allScrollSpace = recyclerView.computeVerticalScrollRange() -
                (recyclerView.computeVerticalScrollOffset() + recyclerView.computeVerticalScrollExtent())
        bottomView.visibility = if (allScrollSpace <= threshold) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }

    private fun updateTopView() {
        topView?.visibility = when {
            // With threshold 0, an offset of 0 (at the top) hides topView and any positive offset
            // shows it.
            scrollOffset <= threshold -> View.INVISIBLE
            else -> View.VISIBLE
        }
    }

    companion object {
        /**
         * Bottom-only setup: topView is null, and the listener is attached before it is returned.
         */
        fun create(recyclerView: RecyclerView, bottomView: View?, threshold: Int = 0): ScrollVisibilityListener {
            return ScrollVisibilityListener(
                recyclerView = recyclerView,
                topView = null,
                bottomView = bottomView,
                threshold = threshold
            ).apply { attach() }
        }
    }
}
