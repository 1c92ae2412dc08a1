package com.vk.dratavan.autoplay

import com.vk.dto.common.VideoFile
import events.EventBus as VideoEventBus
import events.VideoFileEvent

/**
 * Posts the video file as an event
 */
object VideoFileEventPoster : (VideoFile) -> Unit {
    override fun invoke(videoFile: VideoFile) {
        // Each call posts a new event wrapping the given file.
        VideoEventBus.post(VideoFileEvent(videoFile))
    }
}
