/*
 * Unpacks a VideoFileWithSource into its file and its source and forwards both to a two-argument
 * success callback.
 */
package com.vk.dratavan.autoplay

import com.vk.dto.common.VideoFile
import com.vk.media.player.video.UrlVideoSource

/**
 * Passes the video file and its source to [onSuccess]
 */
class SuccessCallbackAdapter(
    private val onSuccess: (VideoFile, UrlVideoSource) -> Unit
) : (VideoAutoPlay.VideoFileWithSource) -> Unit {
    override fun invoke(videoFileWithSource: VideoAutoPlay.VideoFileWithSource) {
        // Destructuring takes component1 and then component2, giving the file first and the source
        // second.
        val (videoFile, videoSource) = videoFileWithSource
        onSuccess(videoFile, videoSource)
    }
}
