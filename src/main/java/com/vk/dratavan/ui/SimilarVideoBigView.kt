/*
 * Inflates a video preview card and wires its parts into the autoplay helpers. The preview image,
 * overlay, duration label and progress bar are looked up once from the layout. They are then
 * handed to an AutoplayOverlayHolder, created with enabled set to false, and to a VideoItemViews
 * that also receives the account settings. The order in init matters: the views must be found
 * before the holder is built, and the holder must exist before VideoItemViews takes it.
 */
package com.vk.dratavan.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.video4.AutoplayOverlayHolder
import com.vk.bridges.AccountSettingsHolder
import com.vk.extensions.findViewByIdWithClick
import com.vk.imageloader.view.VKImageView
import video.quality.DrataVanIds
import dratavan.DrataVanLayouts
import app.video.VideoItemViews

class SimilarVideoBigView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val previewImage: VKImageView
    val overlayView: VideoOverlayView
    val durationView: DurationView
    val progressBar: ProgressBar

    val autoPlayDelegate: AutoplayOverlayHolder
    val autoPlayHelper: VideoItemViews

    init {
        LayoutInflater.from(context).inflate(DrataVanLayouts.similarVideo, this, true)
        previewImage = findViewByIdWithClick(DrataVanIds.previewImage) as VKImageView
        overlayView = findViewByIdWithClick(DrataVanIds.overlay) as VideoOverlayView
        durationView = findViewByIdWithClick(DrataVanIds.duration) as DurationView
        progressBar = findViewByIdWithClick(DrataVanIds.progress) as ProgressBar

        // Only the progress bar and the enabled flag are passed by name here; the image and
        // overlay go in by position.
        autoPlayDelegate = AutoplayOverlayHolder(
            previewImage,
            overlayView,
            progressBar = progressBar,
            enabled = false
        )

        // Receives the same image, overlay and duration views as the holder, so both helpers act
        // on one set of views.
        autoPlayHelper = VideoItemViews(
            AccountSettingsHolder.get(),
            autoPlayDelegate,
            previewImage,
            overlayView,
            durationView
        )
    }
}
