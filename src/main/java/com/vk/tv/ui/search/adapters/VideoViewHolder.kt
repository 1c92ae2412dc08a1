/*
 * Renders one video search result: preview image, title, owner name, formatted subtitle, duration
 * and a watched-progress bar. bind stores the item, which a click on the preview container then
 * passes with the current adapter position to the callback.
 */
package com.vk.tv.ui.search.adapters

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.vk.imageloader.view.VKImageView
import com.vk.tv.R
import com.vk.tv.ui.media.adapter.VideosAdapterItem
import com.vk.tv.utils.VideoTitleFormatter
import ui.adapter.delegate.DelegateViewHolder

class VideoViewHolder(
    itemView: View,
    private val onClick: (Int, VideosAdapterItem) -> Unit,
) : DelegateViewHolder<VideosAdapterItem.Video>(itemView) {

    private val previewContainer: FrameLayout =
        itemView.findViewById(R.id.tv_horizontal_item_preview_image_container)

    private val previewImage: VKImageView =
        itemView.findViewById(R.id.tv_horizontal_item_preview_image)

    private val title: AppCompatTextView = itemView.findViewById(R.id.tv_horizontal_item_title)

    private val owner: AppCompatTextView = itemView.findViewById(R.id.tv_horizontal_item_owner)

    private val info: AppCompatTextView = itemView.findViewById(R.id.tv_horizontal_item_info)

    private val duration: TextView = itemView.findViewById(R.id.tv_horizontal_item_duration)

    private val progressBar: ProgressBar =
        itemView.findViewById(R.id.tv_horizontal_item_preview_image_progress)

    private val progressShadow: View =
        itemView.findViewById(R.id.tv_horizontal_item_preview_image_progress_shadow)

    /**
     * Set only in bind; a click before the first bind would throw because the property is still
     * uninitialized.
     */
    private lateinit var video: VideosAdapterItem

    init {
        previewContainer.setOnClickListener {
            // bindingAdapterPosition is read at click time, so the index matches the row's current
            // place in the adapter.
            onClick(bindingAdapterPosition, video)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bind(item: VideosAdapterItem.Video) {
        video = item

        previewImage.load(item.imageUrl)

        title.text = item.title

        owner.text = item.author.name

        info.text = VideoTitleFormatter.formatSubtitle(
            item,
            context
        )

        duration.text = item.duration

        // Shadow and bar are shown together only when progress is non-zero, so unwatched videos
        // show neither.
        progressShadow.isVisible = item.watchedVideoProgress != 0

        progressBar.isVisible = item.watchedVideoProgress != 0
        // Progress is assigned even when hidden, so a recycled row never keeps the previous
        // video's value.
        progressBar.progress = item.watchedVideoProgress
    }
}
