package com.vk.auth.ui.carousel

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vk.api.sdk.utils.o_2

class UserCarouselItemDecoration(
    private val carouselView: View
) : RecyclerView.ItemDecoration() {
    companion object {
        const val ITEMS_SPACING = 20
        const val SPACING = 8
        const val TOO_MANY_ITEMS_SPACING = 12
        const val INVALID_ITEM_WIDTH = -1
    }

    private var cachedItemWidth: Int = INVALID_ITEM_WIDTH

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        recyclerView: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, recyclerView, state)

        val lastItem = (recyclerView.layoutManager?.b0() ?: 0) - 1
        val itemPosition = recyclerView.getChildAdapterPosition(view)
        // Outer edges get SPACING; gaps between items go on each later item's left side.
        if (itemPosition == 0) {
            outRect.left += o_2.a_5.c(SPACING)
        } else {
            outRect.left += getItemSpacing(view, recyclerView)
        }
        if (itemPosition == lastItem) {
            outRect.right += o_2.a_5.c(SPACING)
        }
    }

    private fun getItemSpacing(child: View, recyclerView: RecyclerView): Int {
        val itemCount = recyclerView.adapter?.itemCount ?: 0
        // The first measured child's width is kept for every later call, so all items are assumed
        // equally wide.
        if (cachedItemWidth == INVALID_ITEM_WIDTH) {
            cachedItemWidth = child.width
        }
        // Tighter spacing is used when all items don't fit into the carousel width
        val expectedWidth = cachedItemWidth * itemCount +
                (o_2.a_5.c(ITEMS_SPACING) * (itemCount - 1)) +
                (o_2.a_5.c(SPACING) * 2)
        return if (expectedWidth > carouselView.width) {
            // A zero carousel width keeps the normal spacing instead of the tight one.
            if (carouselView.width == 0) {
                o_2.a_5.c(ITEMS_SPACING)
            } else {
                o_2.a_5.c(TOO_MANY_ITEMS_SPACING)
            }
        } else {
            o_2.a_5.c(ITEMS_SPACING)
        }
    }
}
