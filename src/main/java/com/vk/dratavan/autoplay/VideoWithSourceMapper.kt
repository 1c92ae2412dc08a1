/*
 * Pairs a video file with a source built for it at the held quality. getOrThrow throws any failure
 * stored in the Result instead of returning it.
 */
package com.vk.dratavan.autoplay

import com.vk.dto.common.VideoFile
import com.vk.media.player.video.UrlVideoSource

/**
 * Creates [VideoAutoPlay.VideoFileWithSource] from the video file
 */
class VideoWithSourceMapper(
    private val autoPlay: VideoAutoPlay,
    private val quality: Int
) : (VideoFile) -> VideoAutoPlay.VideoFileWithSource {

    override fun invoke(videoFile: VideoFile): VideoAutoPlay.VideoFileWithSource {
        val videoSource: UrlVideoSource = autoPlay.createVideoSource(videoFile, true, quality).getOrThrow()
        return VideoAutoPlay.VideoFileWithSource(videoFile, videoSource)
    }
}
