/*
 * Holds one video item's bridge, autoplay holder and views together so they travel as a single
 * value.
 */
package app.video

import com.vk.bridges.VideoBridge
import com.vk.imageloader.view.VKImageView
import com.vk.dratavan.ui.DurationView
import com.vk.dratavan.ui.VideoOverlayView
import app.video4.AutoplayViewHolder

class VideoItemViews(
    val bridge: VideoBridge,
    val info: AutoplayViewHolder,
    val image: VKImageView,
    val overlay: VideoOverlayView,
    val duration: DurationView
)
