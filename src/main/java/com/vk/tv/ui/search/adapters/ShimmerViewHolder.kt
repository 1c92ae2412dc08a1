/*
 * Shows a loading placeholder row in which the preview and the text areas each run their own
 * shimmer animation. Both shimmers are configured once at construction, and binding does nothing,
 * since a placeholder carries no data.
 */
package com.vk.tv.ui.search.adapters

import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.vk.superapp.ui.shimmer.Shimmer
import com.vk.core.view.shimmer.ShimmerFrameLayout
import com.vk.tv.R
import com.vk.tv.ui.media.adapter.VideosAdapterItem
import ui.adapter.delegate.DelegateViewHolder

class ShimmerViewHolder(itemView: View) :
    DelegateViewHolder<VideosAdapterItem.PlaceholderItem>(itemView) {
    private val previewContainer = itemView.findViewById<FrameLayout>(
        R.id.tv_video_search_shimmer_preview_container
    )

    private val previewShimmer = itemView.findViewById<ShimmerFrameLayout>(
        R.id.tv_video_search_shimmer_preview
    )

    private val textShimmer = itemView.findViewById<ShimmerFrameLayout>(
        R.id.tv_video_search_text_shimmer_preview
    )

    init {
        // Auto start makes the animation begin without an explicit start call; it sweeps white
        // over a sixty percent white base at full base alpha.
        previewShimmer.setShimmer(
            Shimmer.Builder()
                .setAutoStart(true)
                .setHighlightColor(ContextCompat.getColor(itemView.context, R.color.white))
                .setBaseColor(ContextCompat.getColor(itemView.context, R.color.white_alpha60))
                .setBaseAlpha(1f)
                .setDropoff(0.1f)
                .build()
        )
        // Same settings as the preview shimmer, so the text and image areas animate alike.
        textShimmer.setShimmer(
            Shimmer.Builder()
                .setAutoStart(true)
                .setHighlightColor(ContextCompat.getColor(itemView.context, R.color.white))
                .setBaseColor(ContextCompat.getColor(itemView.context, R.color.white_alpha60))
                .setBaseAlpha(1f)
                .setDropoff(0.1f)
                .build()
        )
    }

    /**
     * Placeholders carry no data; the shimmer set up in init is all the row shows.
     */
    override fun bind(item: VideosAdapterItem.PlaceholderItem) {
    }
}
