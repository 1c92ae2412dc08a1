/*
 * Renders one VideoFile into a thumbnail, a restriction overlay and two duration labels, then
 * hands the same video to the autoplay delegate. bind lays out the views through bindVideo first
 * and only then configures the delegate. bindVideo picks one of two layouts: a restricted one,
 * which clears the thumbnail and shows the overlay, and a normal one, which loads the thumbnail
 * image. The duration background and text are set afterwards in both cases. currentImageUrl is the
 * only state kept between binds.
 */
package com.vk.dratavan.holder

import android.widget.ImageView
import com.vk.bridges.VideoControls
import com.vk.core.extensions.ViewExtensions
import com.vk.core.util.Screen
import com.vk.dto.common.VideoFile
import com.vk.extensions.setVisible
import com.vk.imageloader.view.VKImageView
import com.vk.dratavan.VideoDrawableIds
import com.vk.dratavan.VideoHelper
import com.vk.dratavan.autoplay.AutoPlayConfig
import com.vk.dratavan.autoplay.AutoPlayTracker
import com.vk.dratavan.autoplay.delegate.VideoAutoplayDelegate
import com.vk.dratavan.ui.DurationView
import com.vk.dratavan.ui.VideoOverlayView
import com.vk.dratavan.ui.movika.InteractiveDurationView
import compat.ColorStateListResolver
import design.DrawableResourceIds

/**
 * Binds video data to views (thumbnail, overlay, duration, autoplay).
 */
class VideoItemBinder(
    private val bridge: VideoControls,
    private val autoPlayDelegate: VideoAutoplayDelegate,
    private val thumbnail: VKImageView,
    private val overlay: VideoOverlayView,
    private val duration: DurationView,
    private val interactiveDuration: InteractiveDurationView?
) {
    /**
     * Last URL passed to the image loader. It is reset to null whenever the restricted layout is
     * shown, so the next normal bind loads the image again.
     */
    private var currentImageUrl: String? = null

    fun bind(model: VideoItemModel) {
        bindVideo(model.video)
        autoPlayDelegate.bind(model.video, AutoPlayTracker.getInstance().obtain(model.video), AutoPlayConfig.DEFAULT)
        // The subtitle and title slots carry the context id and referrer that VideoViewHolder
        // places there.
        autoPlayDelegate.setContextId(model.subtitle)
        autoPlayDelegate.setReferrer(model.title)
    }

    private fun bindVideo(video: VideoFile) {
        val isMovika = video.isMovika()
        val isRecommendingStopped = bridge.isRecommendingStopped(video)

        if (isRecommendingStopped) {
            thumbnail.clear()
            currentImageUrl = null
            ViewExtensions.hide(thumbnail)
            ViewExtensions.show(overlay)

            // Duration labels follow the restriction. With no restriction, or one that allows
            // duration, the plain label shows for ordinary videos and the interactive label for
            // Movika videos.
            duration.setVisible(video.restriction.let { it == null || it.isDurationVisible() } && !isMovika)
            interactiveDuration?.setVisible(video.restriction.let { it == null || it.isDurationVisible() } && isMovika)

            video.restriction?.let {
                overlay.bind(
                    VideoOverlayView.Props.Restricted(
                        it,
                        video.isInteractive()
                    ) { bridge.stopRecommending(video) }
                )
            }
        } else {
            ViewExtensions.show(thumbnail)
            ViewExtensions.hide(overlay)

            interactiveDuration?.let { ViewExtensions.setVisible(it, isMovika) }
            ViewExtensions.setVisible(duration, !isMovika)

            thumbnail.setPlaceholderImage(ColorStateListResolver.resolve(thumbnail.context, DrawableResourceIds.thumbPlaceholder))
            thumbnail.setEmptyImagePlaceholder(ColorStateListResolver.resolve(thumbnail.context, DrawableResourceIds.emptyPlaceholder), ImageView.ScaleType.FIT_XY)

            val imageUrl = video.image.sizeForWidth(Screen.width())?.url
            // Skips reloading when a recycled view is rebound with the same image URL; if both
            // URLs are null, no load is issued.
            if (currentImageUrl != imageUrl) {
                currentImageUrl = imageUrl
                thumbnail.loadWithCache(imageUrl)
            }
        }

        // Runs for both layouts, so the duration label is styled and filled even while it is
        // hidden.
        if (video.isHighlighted()) {
            duration.setBackgroundResource(VideoDrawableIds.durationBackgroundInteractive)
        } else {
            duration.setBackgroundResource(DrawableResourceIds.durationBackground)
        }

        duration.text = VideoHelper.getDisplayTitle(duration.context, video)

        if (isMovika) {
            interactiveDuration?.setTextDescriptionVisible(false)
            interactiveDuration?.setDurationText(VideoHelper.buildDisplayTitle(duration.context, video, false))
        }
    }
}
