/*
 * Small video helpers: a live check on the API video DTO, the playback start offset for live
 * videos, and conversion of API image lists into the common Image type.
 */
package com.vk.tv.utils

import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.api.generated.video.dto.VideoLiveStatusDto
import com.vk.api.generated.video.dto.VideoVideoFullDto
import com.vk.dto.common.Image
import com.vk.dto.common.ImageSize
import com.vk.dto.common.VideoFile

/**
 * Хелпер для работы с видео
 */
object VideoHelpers {

    /**
     * Является ли видео лайвом
     */
    fun isLive(video: VideoVideoFullDto): Boolean {
        val status = video.liveStatus
        return status == VideoLiveStatusDto.STARTED || status == VideoLiveStatusDto.WAITING
    }

    /**
     * Возвращает отступ от начала лайва в мс
     */
    fun getLiveStartOffset(videoFile: VideoFile): Long {
        // A live video that is still streaming always starts at offset 0.
        if (videoFile.isLive() && videoFile.isLiveStreaming()) {
            return 0L
        }
        // Otherwise startOffset is multiplied by 1000 into milliseconds, e.g. 30 gives 30000; null
        // or 0 gives 0.
        return (videoFile.livePlayBackSettings?.startOffset ?: 0L).takeIf { it != 0L }
            ?.let { it * 1000L }
            ?: 0L
    }

    /**
     * Преобразует список картинок в Image
     */
    fun List<BaseImageDto>.toImage(): Image {
        return Image(
            List(size) {
                val dto = this[it]
                ImageSize(dto.url, dto.width, dto.height)
            }
        )
    }

}
