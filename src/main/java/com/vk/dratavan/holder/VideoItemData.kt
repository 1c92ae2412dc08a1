/*
 * Holds one video with an optional title and subtitle, ready for VideoItemHolder.bindData.
 */
package com.vk.dratavan.holder

import com.vk.dto.common.VideoFile

class VideoItemData(
    val video: VideoFile,
    val title: String?,
    val subtitle: String?
)
