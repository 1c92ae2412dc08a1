/*
 * Binds one video to a thumbnail, a restriction overlay and a duration label, and attaches the
 * video's autoplay instance to the delegate. bindData calls bindVideo first, then binds the player
 * with the default config. It passes the subtitle as the stats ref and the title as the search
 * query. bindVideo switches on bridge.isSaved: a saved video hides the thumbnail and shows the
 * overlay, while any other video shows the loaded thumbnail. lastImageUrl is the only state the
 * holder keeps between binds.
 */
package com.vk.dratavan.holder

import android.widget.ImageView
import com.vk.bridges.VideoActionsBridge
import com.vk.core.extensions.gone
import com.vk.core.extensions.visible
import com.vk.core.util.Screen
import com.vk.dto.common.VideoFile
import com.vk.extensions.setVisible
import com.vk.imageloader.view.VKImageView
import com.vk.dratavan.DrataVanHelper
import com.vk.dratavan.VideoDrawables
import com.vk.dratavan.autoplay.AutoPlayConfig
import com.vk.dratavan.autoplay.AutoPlayManager
import com.vk.dratavan.autoplay.delegate.AutoPlayDelegate
import com.vk.dratavan.ui.DurationView
import com.vk.dratavan.ui.VideoOverlayView
import f.a_2
import res.CoreDrawables

class VideoItemHolder(
    private val bridge: VideoActionsBridge,
    private val delegate: AutoPlayDelegate,
    private val thumbnail: VKImageView,
    private val overlay: VideoOverlayView,
    private val durationView: DurationView
) {

    /**
     * URL last handed to thumbnail.load; a rebind that resolves to the same URL skips the reload.
     */
    private var lastImageUrl: String? = null

    fun bindData(data: VideoItemData) {
        bindVideo(data.video)

        delegate.bindPlayer(
            AutoPlayManager.get().obtainAutoPlay(data.video),
            AutoPlayConfig.DEFAULT
        )
        delegate.setStatsRef(data.subtitle)
        delegate.setSearchQuery(data.title)
    }

    fun bindVideo(videoFile: VideoFile) {
        if (bridge.isSaved(videoFile)) {
            // hide
            thumbnail.cancel()
            // The pending load is cancelled before hiding, so a request for an earlier video stops
            // here.
            thumbnail.gone()
            overlay.visible()

            // duration
            durationView.setVisible(videoFile.restriction?.isDurationShown() != false)

            // restriction
            videoFile.restriction?.let { restriction ->
                overlay.bind(VideoOverlayView.Params.Restricted(restriction, videoFile.previewImage()) {
                    // Runs from the overlay's callback, not during binding; it hides the video
                    // through the bridge.
                    bridge.hideVideo(videoFile)
                })
            }
        } else {
            // show
            thumbnail.visible()
            overlay.gone()
            // The label is always visible in this branch. In the saved branch it is hidden only
            // when a restriction's isDurationShown() returns false, and a null restriction keeps
            // it visible.
            durationView.visible()

            // thumb
            thumbnail.setPlaceholderImage(a_2.b(thumbnail.context, CoreDrawables.videoPlaceholder))
            thumbnail.setOverlayImage(a_2.b(thumbnail.context, CoreDrawables.videoOverlay), ImageView.ScaleType.FIT_XY)
            // Null when no image matches the screen width. Null still differs from a non-null
            // lastImageUrl, so it is passed to load.
            val imageUrl = videoFile.image.getImageByWidth(Screen.width())?.url
            if (lastImageUrl != imageUrl) {
                lastImageUrl = imageUrl
                thumbnail.load(imageUrl)
            }
        }

        // duration
        durationView.setBackgroundResource(if (videoFile.isHighlighted()) VideoDrawables.highlightedDurationBackground else CoreDrawables.durationBackground)
        // The background and text are set in both branches, even when the saved branch has hidden
        // the label.
        durationView.text = DrataVanHelper.formatDuration(durationView.context, videoFile)
    }
}
