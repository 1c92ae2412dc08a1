/*
 * A frame layout that inflates a similar-video layout and hands its preview, overlay and duration
 * views to a SimilarVideoBinder. bind forwards each item to that binder. The autoplay delegate
 * built from the preview and overlay is shared with the binder and exposed publicly. All wiring
 * happens in the three-argument constructor, which the other two constructors call.
 */
package com.vk.dratavan.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import autoplay.VideoAutoPlayDelegate
import com.vk.imageloader.view.VKImageView
import com.vk.dratavan.ui.movika.InteractiveDurationView
import player.VideoPlayerProvider
import similar.SimilarVideoBinder
import similar.SimilarVideoItem
import videocommon.VideoDimens
import videocommon.VideoIds
import videocommon.VideoLayouts
import viewutils.findRequiredView

class SimilarVideoView : FrameLayout {
    val image: VKImageView
    val overlay: VideoOverlayView

    val autoPlayDelegate: VideoAutoPlayDelegate

    private val presenter: SimilarVideoBinder

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Children are attached here so that the findRequiredView calls below can resolve them.
        LayoutInflater.from(context).inflate(VideoLayouts.similarVideoView, this, true)
        image = findRequiredView(VideoIds.similarPreview) as VKImageView
        overlay = findRequiredView(VideoIds.similarOverlay) as VideoOverlayView
        autoPlayDelegate =
            VideoAutoPlayDelegate(image, overlay, resources.getDimension(VideoDimens.similarVideoCornerRadius))
        presenter =
            SimilarVideoBinder(
                VideoPlayerProvider.get(),
                autoPlayDelegate,
                image,
                overlay,
                findRequiredView(VideoIds.similarDuration) as DurationView,
                findRequiredView(VideoIds.similarInteractiveDuration) as InteractiveDurationView
            )
    }

    fun bind(model: SimilarVideoItem) {
        presenter.bind(model)
    }
}
