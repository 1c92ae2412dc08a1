package com.vk.media.player.video

import videosource.VideoSource

/**
 * A source that stands for another one; source is null while nothing is wrapped.
 */
class WrappedVideoSource(
    val source: BaseVideoSource?,
    width: Int = source?.width ?: 0,
    height: Int = source?.height ?: 0
) : BaseVideoSource(width, height) {

    override fun createSource(): VideoSource = source!!.createSource()

    override val isLive: Boolean
        get() = source?.isLive == true
}
