/*
 * Shows a focusable placeholder card for a video list while real items are not yet available. The
 * two shimmer areas get identical settings once, at construction, and focus changes toggle an
 * accent outline on the preview container. Binding a placeholder item reads nothing from it, so a
 * recycled holder keeps the look set up in init.
 */
package com.vk.tv.ui.media.holders

import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.vk.core.ui.themes.ThemeUtils
import com.vk.superapp.ui.shimmer.Shimmer
import com.vk.core.view.shimmer.ShimmerFrameLayout
import com.vk.tv.R
import com.vk.tv.ui.media.adapter.VideosAdapterItem
import ui.adapter.delegate.DelegateViewHolder

class ShimmerHolder2(view: View) : DelegateViewHolder<VideosAdapterItem.PlaceholderItem>(view) {

    private val previewContainer: FrameLayout = view.findViewById(R.id.tv_video_shimmer_preview_container)
    private val shimmerPreview: ShimmerFrameLayout = view.findViewById(R.id.tv_video_shimmer_preview)
    private val textShimmerPreview: ShimmerFrameLayout = view.findViewById(R.id.tv_video_text_shimmer_preview)

    init {
        view.setOnFocusChangeListener { view, hasFocus ->
            onFocusChanged(view, hasFocus)
        }
        // Both shimmers share these settings: white highlight over a 60%-alpha white base at full
        // base alpha, with auto start requested so no explicit start call is made here.
        shimmerPreview.setShimmer(
            Shimmer.Builder()
                .setAutoStart(true)
                .setHighlightColor(ContextCompat.getColor(view.context, R.color.white))
                .setBaseColor(ContextCompat.getColor(view.context, R.color.white_alpha60))
                .setBaseAlpha(1f)
                .setDropoff(0.1f)
                .build(),
        )
        textShimmerPreview.setShimmer(
            Shimmer.Builder()
                .setAutoStart(true)
                .setHighlightColor(ContextCompat.getColor(view.context, R.color.white))
                .setBaseColor(ContextCompat.getColor(view.context, R.color.white_alpha60))
                .setBaseAlpha(1f)
                .setDropoff(0.1f)
                .build(),
        )
    }

    /**
     * The outline exists only while the card holds focus; on focus loss the background is set to
     * null rather than swapped for another drawable.
     */
    private fun onFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            previewContainer.background = ThemeUtils.getDrawable(R.drawable.bg_accent_outline_round_12)
        } else {
            previewContainer.background = null
        }
    }

    /**
     * Draws nothing from the item; the card's appearance comes entirely from init and the focus
     * listener.
     */
    override fun bind(item: VideosAdapterItem.PlaceholderItem) {
    }
}
