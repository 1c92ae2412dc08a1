/*
 * Adapts a two-argument success callback to a one-argument function by splitting each
 * VideoFileWithSource into its video file and source.
 */
package com.vk.dratavan.autoplay

import com.vk.dto.common.VideoFile
import com.vk.media.player.video.UrlVideoSource

private class SuccessNotifier(
    private val onSuccess: Function2<VideoFile, UrlVideoSource, Unit>,
) : Function1<VideoAutoPlay.VideoFileWithSource, Unit> {

    fun notifySuccess(item: VideoAutoPlay.VideoFileWithSource) {
        onSuccess(item.videoFile, item.source)
    }

    override fun invoke(p1: VideoAutoPlay.VideoFileWithSource) = notifySuccess(p1)
}
