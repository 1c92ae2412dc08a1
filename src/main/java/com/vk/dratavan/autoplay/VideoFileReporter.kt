package com.vk.dratavan.autoplay

import com.vk.dto.common.VideoFile
import eventbus.EventBus
import eventbus.VideoFileReportEvent

/**
 * Posts every received file to the event bus as its own report event.
 */
private val VideoFileReporter: Function1<VideoFile, Unit> = {
    EventBus.post(VideoFileReportEvent(it))
}
