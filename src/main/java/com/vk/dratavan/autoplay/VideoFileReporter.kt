/*
 * Posts a VideoFileEvent on the EventBus for each VideoFile passed in.
 */
package com.vk.dratavan.autoplay

import com.vk.dto.common.VideoFile
import events.EventBus
import events.VideoFileEvent

private val VideoFileReporter: Function1<VideoFile, Unit> = {
    EventBus.post(VideoFileEvent(it))
}
