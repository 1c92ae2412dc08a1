/*
 * Walks a bottom sheet's view tree to find the visible RecyclerView that the sheet should treat as
 * its scroll target. findScrollTarget recurses depth-first. A visible RecyclerView matches itself.
 * A ViewPager descends only into the page now on screen. Any other ViewGroup returns the first
 * match among its children, in child order.
 */
package com.vk.core.dialogs.bottomsheet

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs
import com.vk.core.dialogs.bottomsheet.modern.impl.CustomisableBottomSheetBehavior
import com.vk.core.extensions.children
import com.vk.extensions.isVisible

class PersistentBottomSheetBehavior : CustomisableBottomSheetBehavior<FrameLayout>() {
    override fun findScrollTarget(view: View): View? = when {
        isScrollTarget(view) -> view
        view is ViewPager -> findScrollTargetInPager(view)?.let { findScrollTarget(it) }
        view is ViewGroup -> findScrollTargetInGroup(view)
        else -> null
    }

    override fun isScrollTarget(view: View): Boolean = view is RecyclerView && view.isVisible()

    fun findScrollTargetInGroup(group: ViewGroup): View? {
        return group.children().mapNotNull { findScrollTarget(it) }.firstOrNull()
    }

    // Returns the page view shown at the current item, skipping decor views.
    fun findScrollTargetInPager(pager: ViewPager): View? {
        val adapter = pager.adapter
        if (adapter == null || adapter.count == 0 || pager.childCount == 0) return null
        // Scores each non-decor child by how far its padded left edge is from the scroll offset.
        // With no padding, a 1080-wide pager at scrollX 1080 picks the page at left 1080, which
        // scores 0.
        return pager.children().filterNot { (it.layoutParams as ViewPager.LayoutParams).isDecor }
            .minByOrNull { abs(it.left - pager.paddingLeft - pager.scrollX) }
    }
}
