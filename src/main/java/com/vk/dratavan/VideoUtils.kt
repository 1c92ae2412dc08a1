package com.vk.dratavan

import com.vk.dto.common.VideoFile

object VideoUtils {

    /** The video is blocked, or its restriction does not let it play. */
    fun isRestricted(video: VideoFile): Boolean = video.isBlocked || video.restriction?.canPlay() == false
}
