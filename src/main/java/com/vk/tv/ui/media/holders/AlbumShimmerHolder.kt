/*
 * Draws the album-shaped loading placeholder that the adapter uses for EmptyItem entries. The
 * constructor gives two shimmer layouts, one over the image area and one over the text, identical
 * builder settings. It also registers a focus listener that outlines the placeholder container.
 * bind does nothing because the item carries no data, so everything visible is set up once when
 * the holder is created.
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

internal class AlbumShimmerHolder(view: View) : DelegateViewHolder<VideosAdapterItem.EmptyItem>(view) {

    private val shimmerContainer: FrameLayout = view.findViewById(R.id.tv_album_shimmer_preview_container)
    private val shimmerPreview: ShimmerFrameLayout = view.findViewById(R.id.tv_album_shimmer_preview)
    private val textShimmerPreview: ShimmerFrameLayout = view.findViewById(R.id.tv_album_text_shimmer_preview)

    init {
        view.setOnFocusChangeListener { itemView, hasFocus ->
            onFocusChanged(this, itemView, hasFocus)
        }
        // Each shimmer gets its own Shimmer instance built with equal settings: a white highlight
        // over a white_alpha60 base, base alpha 1 and dropoff 0.1.
        shimmerPreview.setShimmer(
            Shimmer.Builder()
                .setAutoStart(true)
                .setHighlightColor(ContextCompat.getColor(view.context, R.color.white))
                .setBaseColor(ContextCompat.getColor(view.context, R.color.white_alpha60))
                .setBaseAlpha(1f)
                .setDropoff(0.1f)
                .build()
        )
        textShimmerPreview.setShimmer(
            Shimmer.Builder()
                .setAutoStart(true)
                .setHighlightColor(ContextCompat.getColor(view.context, R.color.white))
                .setBaseColor(ContextCompat.getColor(view.context, R.color.white_alpha60))
                .setBaseAlpha(1f)
                .setDropoff(0.1f)
                .build()
        )
    }

    /**
     * Empty on purpose, so rebinding a recycled holder keeps the shimmer setup and focus listener
     * from the constructor.
     */
    override fun bind(item: VideosAdapterItem.EmptyItem) {}

    private companion object {
        // Outlines the placeholder while it has focus
        fun onFocusChanged(holder: AlbumShimmerHolder, view: View, hasFocus: Boolean) {
            with(holder) {
                if (hasFocus) {
                    shimmerContainer.background = ThemeUtils.getDrawable(R.drawable.bg_accent_outline_round_12)
                } else {
                    shimmerContainer.background = null
                }
            }
        }
    }
}
