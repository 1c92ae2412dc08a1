/*
 * Holds the views of one video list row. It creates its autoplay delegate and VideoItemBinder once
 * per view and reuses them on every bind. bind records the item's video and passes a
 * VideoItemModel to the binder. The row's click handler opens the video through the same delegate
 * that the binder configures.
 */
package com.vk.dratavan.holder

import android.view.View
import com.vk.bridges.ProviderHolder
import com.vk.core.extensions.ViewExtensions
import com.vk.core.util.getActivity
import com.vk.dto.common.VideoFile
import com.vk.extensions.ViewFinderExtensions.findClickableView
import com.vk.extensions.requireView
import com.vk.imageloader.view.VKImageView
import com.vk.dratavan.IdResources
import com.vk.dratavan.VideoDimenIds
import com.vk.dratavan.autoplay.delegate.ThumbnailAutoplayDelegate
import com.vk.dratavan.autoplay.delegate.VideoAutoplayDelegate
import com.vk.dratavan.ui.VideoOverlayView
import items.VideoListItem
import recycler.BannerItem

/**
 * ViewHolder for video items. Binds VideoItemModel to views.
 */
class VideoViewHolder(view: View) : BannerItem<VideoListItem>(view) {
    private val thumbnail: VKImageView = view.findClickableView(IdResources.thumbnail)
    private val overlay: VideoOverlayView = view.findClickableView(IdResources.overlay)
    /**
     * Shares the thumbnail and overlay views with the binder, so the binder and the autoplay
     * delegate act on the same widgets.
     */
    private val autoPlayDelegate: VideoAutoplayDelegate = ThumbnailAutoplayDelegate(
        thumbnail,
        overlay,
        view.requireView(VideoDimenIds.videoRecyclerViewHolderCornerRadius)
    )
    private val binder = VideoItemBinder(
        bridge = ProviderHolder.service,
        autoPlayDelegate = autoPlayDelegate,
        thumbnail = thumbnail,
        overlay = overlay,
        duration = view.findClickableView(IdResources.duration),
        interactiveDuration = view.findClickableView(IdResources.interactiveDuration)
    )
    private var video: VideoFile? = null
    init {
        // A click before the first bind, or on a view with no activity, does nothing; otherwise
        // the delegate opens the video with true as its second argument.
        ViewExtensions.setOnClick(view) { v ->
            video ?: return@setOnClick
            autoPlayDelegate.open(v.getActivity() ?: return@setOnClick, true)
        }
    }

    override fun bind(item: VideoListItem) {
        // Recorded only for the click guard in init.
        video = item.video
        binder.bind(createModel(item))
    }

    private fun createModel(item: VideoListItem): VideoItemModel {
        val video = item.video
        val referrer = item.referrer
        val contextId = item.contextId
        // Positional: referrer fills the model's title slot and contextId fills its subtitle slot.
        return VideoItemModel(video, referrer, contextId)
    }
}
