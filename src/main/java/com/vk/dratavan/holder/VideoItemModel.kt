package com.vk.dratavan.holder

import com.vk.dto.common.VideoFile

/**
 * Domain model for video item rendering.
 */
class VideoItemModel(
    val video: VideoFile,
    val title: String?,
    val subtitle: String?
)
