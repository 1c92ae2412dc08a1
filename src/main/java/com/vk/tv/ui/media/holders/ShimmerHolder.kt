/*
 * Shows a shimmering placeholder for a section that is still loading. The root view is itself the
 * shimmer layout, configured once in the constructor, and bind has nothing to fill in.
 */
package com.vk.tv.ui.media.holders

import android.view.View
import androidx.core.content.ContextCompat
import com.vk.superapp.ui.shimmer.Shimmer
import com.vk.core.view.shimmer.ShimmerFrameLayout
import com.vk.tv.R
import com.vk.tv.ui.media.adapter.SelectableItem
import ui.adapter.delegate.DelegateViewHolder

internal class ShimmerHolder(view: View) : DelegateViewHolder<SelectableItem.SectionPlaceholder>(view) {

    /**
     * The root view must be a ShimmerFrameLayout, or construction fails with a cast error.
     */
    private val shimmerLayout = view as ShimmerFrameLayout

    init {
        shimmerLayout.setShimmer(
            Shimmer.Builder()
                .setAutoStart(true)
                .setHighlightColor(ContextCompat.getColor(view.context, R.color.white))
                .setBaseColor(ContextCompat.getColor(view.context, R.color.white_alpha60))
                .setBaseAlpha(1f)
                .setDropoff(0.1f)
                .build()
        )
    }

    override fun bind(item: SelectableItem.SectionPlaceholder) {}
}
