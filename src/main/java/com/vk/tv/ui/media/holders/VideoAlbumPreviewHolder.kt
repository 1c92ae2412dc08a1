/*
 * Shows one video-album tile, following the album preview holder step for step with its own layout
 * ids and item type. bind records the item and loads the image, title and owner name. The root
 * view's focus listener toggles an accent outline on the image container and switches the title
 * color. The click listener sends the current position and the last bound video album to the
 * shared callback, which gets null if the holder was never bound.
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

internal class VideoAlbumPreviewHolder(
    view: View,
    onClickVideoListener: Function2<Int, VideosAdapterItem?, Unit>
) : DelegateViewHolder<VideosAdapterItem.VideoAlbum>(view) {
    private val imageContainer: ViewGroup = view.findViewById(R.id.tv_video_album_preview_item_image_container)
    private val image: VKImageView = view.findViewById(R.id.tv_video_album_preview_item_image)
    private val titleView: AppCompatTextView = view.findViewById(R.id.tv_video_album_preview_item_title)
    private val ownerView: AppCompatTextView = view.findViewById(R.id.tv_video_album_preview_item_owner)

    /**
     * Written only in bind and read by the click listener, so the callback sees the most recently
     * bound item rather than the one the holder first displayed.
     */
    private var currentItem: VideosAdapterItem.VideoAlbum? = null


    private class VideoAlbumClickListener(
        private val onClickVideoListener: Function2<Int, VideosAdapterItem?, Unit>,
        private val holder: VideoAlbumPreviewHolder
    ) : Function1<View, Unit> {
        override fun invoke(view: View) = onClick(holder, view)

        private fun onClick(holder: VideoAlbumPreviewHolder, view: View) {
            onClickVideoListener.invoke(holder.position, holder.currentItem)
        }
    }

    init {
        // Registered once per holder. The listener touches only this holder's own views, so it
        // stays valid across any number of rebinds.
        view.setOnFocusChangeListener { itemView, hasFocus ->
            onFocusChanged(this, itemView, hasFocus)
        }
        view.setOnClick(VideoAlbumClickListener(onClickVideoListener, this))
    }

    override fun bind(item: VideosAdapterItem.VideoAlbum) {
        currentItem = item
        image.load(item.imageUrl)
        titleView.text = item.title
        ownerView.text = item.author.name
    }


    private companion object {
        // Outlines the image and brightens the title while the item has focus
        fun onFocusChanged(holder: VideoAlbumPreviewHolder, view: View, hasFocus: Boolean) {
            with(holder) {
                if (hasFocus) {
                    imageContainer.background = ThemeUtils.getDrawable(R.drawable.bg_accent_outline_round_12)
                    titleView.setTextColorRes(R.color.white)
                } else {
                    imageContainer.background = null
                    // gray_100 is the resting title color that focus replaces with white.
                    titleView.setTextColorRes(R.color.gray_100)
                }
            }
        }
    }
}
