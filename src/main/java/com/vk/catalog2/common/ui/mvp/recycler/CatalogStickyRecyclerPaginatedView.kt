/*
 * Installs a sticky-header linear layout manager when the builder asks for a linear layout and
 * hands every other layout type to the parent view. The inner manager's applyPendingScroll takes
 * the pending position and offset, clears them, and passes them to O2, raising the offset when the
 * target lies in the pinned header's section.
 */
package com.vk.catalog2.common.ui.mvp.recycler

import android.content.Context
import android.util.AttributeSet
import com.vk.catalog2.core.ui.view.CatalogRecyclerPaginatedView
import com.vk.core.sticky_header.StickyHeadersLinearLayoutManager
import com.vk.lists.AbstractPaginatedView

class CatalogStickyRecyclerPaginatedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CatalogRecyclerPaginatedView(context, attrs, defStyleAttr) {

    override fun setLayoutManagerFromBuilder(layoutBuilder: AbstractPaginatedView.LayoutBuilder) {

        if (layoutBuilder.layoutType() == AbstractPaginatedView.LayoutType.LINEAR) {
            recyclerView.layoutManager = StickyLayoutManager().apply {
                P2(layoutBuilder.orientation())
                R2(layoutBuilder.isReverseLayout())
            }
        } else {
            super.setLayoutManagerFromBuilder(layoutBuilder)
        }
    }

    private inner class StickyLayoutManager : StickyHeadersLinearLayoutManager<Any>(
        context,
        this@CatalogStickyRecyclerPaginatedView
    ) {
        override fun r(): Boolean = A2() == HORIZONTAL && canScroll()

        override fun Y1(): Boolean = false

        override fun s(): Boolean = A2() == VERTICAL && canScroll()

        // Restores the pending scroll; a target covered by the pinned header is shifted by the header's height
        override fun applyPendingScroll() {
            val anchorPosition = getPendingScrollPosition()
            val anchorOffset = getPendingScrollOffset()
            // Clearing before any early return means each pending scroll is consumed once, even
            // when nothing is applied.
            setPendingScroll(-1, INVALID_OFFSET)
            // Position -1 means no pending scroll, and position 0 with no offset is skipped as
            // well.
            if (anchorPosition == -1 || anchorPosition == 0 && anchorOffset == INVALID_OFFSET) {
                // Nothing to do
                return
            }

            val anchor = getStickyHeader()
            // The target is treated as sticky when the header at or before it is the same header
            // as the one now pinned.
            val isAnchorStickyItem = anchor != null && findHeaderIndexAtOrBefore(anchorPosition) == findHeaderIndex(getStickyHeaderPosition())
            if (!isAnchorStickyItem) {
                super.O2(anchorPosition, anchorOffset)
                return
            }
            // For example, a 48 px pinned header turns an unset offset into 48 and an offset of 10
            // into 58.
            super.O2(
                anchorPosition,
                (if (anchorOffset == INVALID_OFFSET) 0 else anchorOffset) + anchor.height,
            )
        }
    }
}
