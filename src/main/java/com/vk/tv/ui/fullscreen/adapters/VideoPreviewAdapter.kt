/*
 * Binds video items into horizontal preview cards and reports clicks on a card's image together
 * with the item's adapter position. One delegate inflates item_horizontal_video_preview for each
 * VideosAdapterItem.Video. Each holder keeps the last item passed to bind, so its click listener,
 * set once in init, can hand that item to the callback. A click first records the position through
 * updateSelectedPosition and then calls the adapter's onItemClick.
 */
package com.vk.tv.ui.fullscreen.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.vk.core.util.Screen
import com.vk.core.view.RoundedOutlineProvider
import com.vk.imageloader.view.VKImageView
import com.vk.tv.R
import com.vk.tv.ui.media.adapter.VideosAdapterItem
import com.vk.tv.utils.VideoTitleFormatter
import ui.adapter.delegate.DelegateViewHolder
import ui.adapter.delegate.DiffingItemAdapter

internal class VideoPreviewAdapter(
    private val onItemClick: (position: Int, item: VideosAdapterItem.Video) -> Unit,
) : DiffingItemAdapter() {

    class VideoViewHolder(
        view: View,
        private val onClick: (position: Int, item: VideosAdapterItem.Video) -> Unit,
    ) : DelegateViewHolder<VideosAdapterItem.Video>(view) {

        /**
         * Set by bind. The click listener reads it, so a click before the first bind would throw
         * UninitializedPropertyAccessException.
         */
        private lateinit var currentVideo: VideosAdapterItem.Video

        private val imageContainer: FrameLayout =
            view.findViewById(R.id.tv_horizontal_item_preview_image_container)

        private val image: VKImageView =
            view.findViewById(R.id.tv_horizontal_item_preview_image)

        private val internalContainer: FrameLayout =
            view.findViewById(R.id.tv_horizontal_item_preview_internal_container)

        private val progressShadow: View =
            view.findViewById(R.id.tv_horizontal_item_preview_image_progress_shadow)

        private val progressBar: ProgressBar =
            view.findViewById(R.id.tv_horizontal_item_preview_image_progress)

        private val titleView: AppCompatTextView = view.findViewById(R.id.tv_horizontal_item_title)
        private val ownerView: AppCompatTextView = view.findViewById(R.id.tv_horizontal_item_owner)
        private val infoView: AppCompatTextView = view.findViewById(R.id.tv_horizontal_item_info)

        private val durationView: TextView = view.findViewById(R.id.tv_horizontal_item_duration)
        private val liveView: TextView = view.findViewById(R.id.tv_horizontal_item_live)

        init {
            // Rounds the corners by 9 dp, converted with Screen.dpFloat, and clips children to
            // that outline, so the image and progress views inside take the rounded shape.
            internalContainer.outlineProvider = RoundedOutlineProvider(Screen.dpFloat(9.0f))
            internalContainer.clipToOutline = true

            imageContainer.setOnClickListener {
                // bindingAdapterPosition is read at click time, so it reflects moves since bind.
                // It can be RecyclerView.NO_POSITION if the holder is no longer bound to an item.
                onClick(bindingAdapterPosition, currentVideo)
            }
        }

        @SuppressLint("SetTextI18n")
        override fun bind(item: VideosAdapterItem.Video) {
            currentVideo = item
            // The live and duration labels exclude each other: a live video shows only the live
            // label, and any other video shows only its duration.
            liveView.visibility = if (item.video.isLive()) View.VISIBLE else View.GONE
            durationView.visibility = if (item.video.isLive()) View.GONE else View.VISIBLE

            image.load(item.imageUrl)
            titleView.text = item.title
            ownerView.text = item.author.name
            infoView.text = VideoTitleFormatter.formatSubtitle(item, infoView.context)

            durationView.text = item.duration

            // The shadow and the bar appear together, and only for non-zero progress. An item with
            // progress 0 hides both.
            progressShadow.visibility = if (item.watchedVideoProgress != 0) {
                View.VISIBLE
            } else {
                View.GONE
            }

            progressBar.visibility = if (item.watchedVideoProgress != 0) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Progress is set even while the bar is hidden, so a recycled holder never keeps the
            // previous item's value.
            progressBar.progress = item.watchedVideoProgress
        }
    }

    private var selectedPosition: Int = -1

    init {
        this.addDelegate(VideosAdapterItem.Video::class.java) {
            // The holder's click callback records the position before forwarding it, so
            // selectedPosition already holds the clicked position when onItemClick runs.
            VideoViewHolder(
                view = LayoutInflater.from(it.context)
                    .inflate(R.layout.item_horizontal_video_preview, it, false),
                onClick = { pos, video ->
                    updateSelectedPosition(pos)
                    onItemClick(pos, video)
                }
            )
        }
    }

    fun updateSelectedPosition(position: Int) {
        selectedPosition = position
    }
}
