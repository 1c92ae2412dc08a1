/*
 * Adds horizontal gaps between carousel items. The first item gets SPACING dp on its left and the
 * last gets SPACING dp on its right. Every other item gets a left gap from getItemSpacing, which
 * narrows from ITEMS_SPACING to TOO_MANY_ITEMS_SPACING when the items plus their gaps would be
 * wider than the carousel view.
 */
package com.vk.auth.ui.carousel

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.util.Screen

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

        val lastItem = (recyclerView.layoutManager?.itemCount ?: 0) - 1
        val itemPosition = recyclerView.getChildAdapterPosition(view)
        if (itemPosition == 0) {
            outRect.left += Screen.dp(SPACING)
        } else {
            outRect.left += getItemSpacing(view, recyclerView)
        }
        if (itemPosition == lastItem) {
            outRect.right += Screen.dp(SPACING)
        }
    }

    private fun getItemSpacing(child: View, recyclerView: RecyclerView): Int {
        val itemCount = recyclerView.adapter?.itemCount ?: 0
        // The first positive laid-out width is kept, and until then the measured width is used.
        if (cachedItemWidth == INVALID_ITEM_WIDTH && child.width > 0) {
            cachedItemWidth = child.width
        }
        val itemWidth = if (cachedItemWidth == INVALID_ITEM_WIDTH) child.measuredWidth else cachedItemWidth
        // Tighter spacing is used when all items don't fit into the carousel width
        val expectedWidth = itemWidth * itemCount +
                (Screen.dp(ITEMS_SPACING) * (itemCount - 1)) +
                (Screen.dp(SPACING) * 2)
        // For example, take a density where Screen.dp(n) equals n pixels: four 80-pixel items give
        // 320 + 60 + 16 = 396. A 360-pixel carousel then gets 12 and a 400-pixel one gets 20. A
        // carousel that is not yet laid out (width 0) keeps 20.
        return if (expectedWidth > carouselView.width) {
            if (carouselView.width == 0) {
                Screen.dp(ITEMS_SPACING)
            } else {
                Screen.dp(TOO_MANY_ITEMS_SPACING)
            }
        } else {
            Screen.dp(ITEMS_SPACING)
        }
    }
}
