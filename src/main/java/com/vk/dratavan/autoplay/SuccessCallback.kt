/*
 * Unpacks a VideoAutoPlay.VideoFileWithSource into its videoFile and source, then passes both to
 * the wrapped onSuccess callback.
 */
package com.vk.dratavan.autoplay

import com.vk.dto.common.VideoFile
import com.vk.media.player.video.BaseVideoSource

internal class SuccessCallback(private val onSuccess: (VideoFile, BaseVideoSource) -> Unit) :
    (VideoAutoPlay.VideoFileWithSource) -> Unit {
    override fun invoke(p1: VideoAutoPlay.VideoFileWithSource) =
        onSuccess.invoke(p1.videoFile, p1.source)
}
