package com.vk.media.player.video

import videosource.VideoSource as MediaFormat2

/**
 * A source that stands for another one; source is null while nothing is wrapped.
 */
class WrappedVideoSource(
    val source: BaseVideoSource?,
    width: Int = source?.width ?: 0,
    height: Int = source?.height ?: 0
) : BaseVideoSource(width, height) {

    override fun createSource(): MediaFormat2 = source!!.createSource()

    override val isLive: Boolean
        get() = source?.isLive == true
}
