/*
 * Stateless function that wraps the given VideoFile in a VideoFileEvent and posts it to EventBus.
 */
package com.vk.dratavan.autoplay

import com.vk.dto.common.VideoFile
import events.EventBus
import events.VideoFileEvent

internal object FileEventSender : (VideoFile) -> Unit {
    override fun invoke(videoFile: VideoFile) {
        EventBus.post(VideoFileEvent(videoFile))
    }
}
