package com.vk.dratavan.autoplay

import com.vk.dto.common.VideoFile
import com.vk.media.player.video.BaseVideoSource as VideoSource

internal class SuccessCallback(private val onSuccess: (VideoFile, VideoSource) -> Unit) :
    (VideoAutoPlay.VideoFileWithSource) -> Unit {
    /**
     * Splits the pair into file and source before calling onSuccess.
     */
    override fun invoke(p1: VideoAutoPlay.VideoFileWithSource) =
        onSuccess.invoke(p1.videoFile, p1.source)
}
