/*
 * Shows one album tile. bind stores the item and fills in the image, title and owner name. A focus
 * listener on the root view swaps the image outline and the title color. A click listener reports
 * the holder's position together with the last bound album. Because currentItem is set only in
 * bind, a click before the first bind reports null.
 */
package com.vk.tv.ui.media.holders

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.vk.core.extensions.setTextColorRes
import com.vk.core.ui.themes.ThemeUtils
import com.vk.extensions.setOnClick
import com.vk.imageloader.view.VKImageView
import com.vk.tv.R
import com.vk.tv.ui.media.adapter.VideosAdapterItem
import ui.adapter.delegate.DelegateViewHolder

internal class AlbumPreviewHolder(view: View, onClickVideoListener: Function2<Int, VideosAdapterItem?, Unit>) :
    DelegateViewHolder<VideosAdapterItem.Album>(view) {
    private val imageContainer: ViewGroup = view.findViewById(R.id.tv_album_preview_item_image_container)
    private val image: VKImageView = view.findViewById(R.id.tv_album_preview_item_image)
    private val titleView: AppCompatTextView = view.findViewById(R.id.tv_album_preview_item_title)
    private val ownerView: AppCompatTextView = view.findViewById(R.id.tv_album_preview_item_owner)

    /**
     * Kept between bind and click so the callback reports the album this row currently shows, not
     * one from an earlier binding of a recycled holder.
     */
    private var currentItem: VideosAdapterItem.Album? = null

    private class AlbumClickListener(
        private val onClickVideoListener: Function2<Int, VideosAdapterItem?, Unit>,
        private val holder: AlbumPreviewHolder
    ) :
        Function1<View, Unit> {
        override fun invoke(view: View) = onClick(holder, view)

        private fun onClick(holder: AlbumPreviewHolder, it: View) {
            // The position is read at click time, so it reflects where the holder sits in the list
            // at that moment.
            onClickVideoListener.invoke(holder.position, holder.currentItem)
        }
    }

    init {
        // Inside this lambda, this is the holder, which the companion function needs in order to
        // reach the private views.
        view.setOnFocusChangeListener { itemView, hasFocus ->
            run {
                onFocusChanged(this, itemView, hasFocus)
            }
        }
        view.setOnClick(AlbumClickListener(onClickVideoListener, this))
    }

    override fun bind(item: VideosAdapterItem.Album) {
        currentItem = item
        image.load(item.imageUrl)
        titleView.text = item.title
        ownerView.text = item.author.name
    }


    private companion object {
        // Outlines the image and brightens the title while the item has focus
        fun onFocusChanged(holder: AlbumPreviewHolder, view: View, hasFocus: Boolean) {
            with(holder) {
                if (hasFocus) {
                    imageContainer.background = ThemeUtils.getDrawable(R.drawable.bg_accent_outline_round_12)
                    titleView.setTextColorRes(R.color.white)
                } else {
                    // Clearing the background and restoring gray_100 undoes both changes made on
                    // focus gain, so a tile that loses focus returns to its resting look.
                    imageContainer.background = null
                    titleView.setTextColorRes(R.color.gray_100)
                }
            }
        }
    }
}
