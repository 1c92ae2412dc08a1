/*
 * Carries the video, referrer and title that VideoThumbnailBinder.bind consumes.
 */
package com.vk.dratavan.holder

import com.vk.dto.common.VideoFile

class VideoBindingModel(
    val video: VideoFile,
    val ref: String,
    val title: String,
)
