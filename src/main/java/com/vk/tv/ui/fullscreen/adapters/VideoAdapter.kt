/*
 * Shows Video items as horizontal preview cards: the adapter registers one holder factory for the
 * Video type, each holder fills its views from a Video in bind, and a click stores the reported
 * index in selectedPosition before handing it, with the bound Video, to the adapter's callback.
 */
package com.vk.tv.ui.fullscreen.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.list.BaseViewHolder
import app.list.SimpleListAdapter
import com.vk.core.util.Screen
import com.vk.core.view.RoundedOutlineProvider
import com.vk.imageloader.view.VKImageView
import com.vk.tv.R
import com.vk.tv.ui.fullscreen.adapters.VideosAdapterItem.Video
import com.vk.tv.utils.EpisodeResolver

class VideoAdapter(
    private val onItemClick: (Int, Video?) -> Unit
) : SimpleListAdapter() {

    /**
     * Starts at NO_POSITION and, within this class, changes only on a card click; it is public and
     * mutable, so outside code can also set it.
     */
    var selectedPosition: Int = RecyclerView.NO_POSITION

    class VideoViewHolder(
        view: View,
        private val onItemClick: (Int, Video?) -> Unit
    ) : BaseViewHolder<Video>(view) {
        private val previewImage =
            view.findViewById<VKImageView>(R.id.tv_horizontal_item_preview_image)
        private val previewContainer =
            view.findViewById<FrameLayout>(R.id.tv_horizontal_item_preview_internal_container)
        private val progressBar =
            view.findViewById<ProgressBar>(R.id.tv_horizontal_item_preview_image_progress)
        private val titleView = view.findViewById<AppCompatTextView>(R.id.tv_horizontal_item_title)
        private val ownerView = view.findViewById<AppCompatTextView>(R.id.tv_horizontal_item_owner)
        private val infoView = view.findViewById<AppCompatTextView>(R.id.tv_horizontal_item_info)
        private val durationView = view.findViewById<TextView>(R.id.tv_horizontal_item_duration)
        private val liveView = view.findViewById<TextView>(R.id.tv_horizontal_item_live)

        /**
         * Set on each bind and read by the click listener, so a click before the first bind
         * reports a null Video.
         */
        var currentVideo: Video? = null

        init {
            // Rounds the preview corners with a 9 dp outline; the clipToOutline line below is what
            // makes the image clip to that shape.
            previewContainer.outlineProvider = RoundedOutlineProvider(Screen.dp(9f))
            previewContainer.clipToOutline = true
            view.setOnClickListener { onItemClick.invoke(this.w(), currentVideo) }
        }

        @SuppressLint("SetTextI18n")
        override fun bind(video: Video) {
            currentVideo = video
            // Both labels come from the same isLive() result, so exactly one of them is shown.
            liveView.isVisible = video.video.isLive()
            durationView.isVisible = !video.video.isLive()
            previewImage.load(video.imageUrl)
            titleView.text = video.title
            ownerView.text = video.author.name
            infoView.text = EpisodeResolver.formatInfo(video, infoView.context)
            durationView.text = video.duration
            // A progress of 0 hides the bar; any other value, negative included, shows it.
            progressBar.isVisible = video.watchedVideoProgress != 0
            progressBar.progress = video.watchedVideoProgress
        }
    }

    init {
        // The factory inflates the card without attaching it to the parent and wraps the outer
        // callback for each holder.
        register(
            Video::class.java,
            { parent: ViewGroup ->
                VideoViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.item_horizontal_video_preview,
                            parent,
                            false
                        )
                ) { index, item ->
                    selectedPosition = index
                    // selectedPosition is assigned first, so the outer callback already sees the
                    // new value if it reads the field.
                    onItemClick(selectedPosition, item)
                }

            }
        )
    }
}
