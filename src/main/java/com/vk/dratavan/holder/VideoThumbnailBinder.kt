/*
 * Fills a video list item: bindVideoFile sets the thumbnail, restriction overlay and duration
 * label from a VideoFile, then bind hands the same video, its autoplay instance, title and
 * referrer to the autoplay delegate. Videos the bridge reports as saved show the overlay instead
 * of the image; others load the image, skipping the load when the URL matches the previous bind.
 * lastUrl is the only state kept between binds.
 */
package com.vk.dratavan.holder

import android.widget.ImageView
import com.vk.bridges.VideoBridge
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setVisible
import com.vk.core.util.Screen
import com.vk.dto.common.VideoFile
import com.vk.extensions.setVisibleOrGone
import com.vk.imageloader.view.VKImageView
import com.vk.dratavan.VideoBackgrounds
import com.vk.dratavan.VideoUtils
import com.vk.dratavan.autoplay.AutoPlayConfig
import com.vk.dratavan.autoplay.AutoPlayManager
import com.vk.dratavan.autoplay.delegate.BaseAutoplayDelegate
import com.vk.dratavan.ui.DurationView
import com.vk.dratavan.ui.VideoOverlayView
import uikit.VideoResources

class VideoThumbnailBinder(
    val bridge: VideoBridge,
    val autoPlayDelegate: BaseAutoplayDelegate,
    val thumbnail: VKImageView,
    val overlay: VideoOverlayView,
    val duration: DurationView,
) {

    /**
     * URL of the last image loaded into thumbnail; reset to null when the image is cleared so the
     * next unsaved bind loads again.
     */
    var lastUrl: String? = null

    fun bind(model: VideoBindingModel) {
        bindVideoFile(model.video)
        autoPlayDelegate.bind(
            video = model.video,
            autoPlay = AutoPlayManager.getInstance().obtainAutoPlay(model.video),
            config = AutoPlayConfig.DEFAULT
        )
        autoPlayDelegate.setTitle(model.title)
        autoPlayDelegate.setReferrer(model.ref)
    }

    fun bindVideoFile(file: VideoFile) {

        if (bridge.isVideoSaved(file)) {
            // Очистка и скрытие картинки
            thumbnail.clear()
            lastUrl = null
            thumbnail.setGone()

            // Показ оверлея
            overlay.setVisible()

            // Скрытие продолжительности если нужно
            duration.setVisibleOrGone(file.restriction?.shouldShowDuration() != false)

            // Установка оверлея ограничения
            file.restriction?.let { restriction ->
                overlay.bind(
                    VideoOverlayView.Model.Restricted(
                        restriction = restriction,
                        isBanned = file.isBanned()
                    ) {
                        // Callback handed to the restricted overlay model; it marks this file
                        // viewed through the bridge when the overlay invokes it.
                        bridge.markVideoViewed(file)
                    }
                )
            }
        } else {

            // Показ картинки и скрытие оверлея рестрикта
            thumbnail.setVisible()
            overlay.setGone()

            // Показ продолжительности
            duration.setVisible()

            // Загрузка и показ картинки
            thumbnail.setPlaceholderImage(h.a_2.b(thumbnail.context, VideoResources.placeholder))
            thumbnail.setEmptyImagePlaceholder(h.a_2.b(thumbnail.context, VideoResources.emptyImage), ImageView.ScaleType.FIT_XY)

            // Picks the image for the current screen width; the URL is null when no such image or
            // URL exists.
            val url = file.image.getImageByWidth(Screen.width())?.getUrl()

            // Rebinding a file with an unchanged URL keeps the current image instead of loading it
            // again.
            if (lastUrl != url) {
                lastUrl = url
                thumbnail.loadWithCache(url)
            }
        }

        // Установка фона и заголовка продолжительности/типа
        if (file.isLive()) {
            // Runs for both branches: live videos get the live background, others the duration
            // one, and the label text comes from VideoUtils.getFileTitle.
            duration.setBackgroundResource(VideoBackgrounds.live)
        } else {
            duration.setBackgroundResource(VideoResources.durationBackground)
        }

        duration.text = VideoUtils.getFileTitle(duration.context, file)
    }
}
