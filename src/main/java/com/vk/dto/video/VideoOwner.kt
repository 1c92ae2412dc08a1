package com.vk.dto.video

import com.vk.dto.common.VideoFile
import com.vk.dto.common.id.UserId

/**
 * An owner whose live video is recommended next to a stream: the owner, the video, its title and
 * the key ("ownerId_videoId") that the live screens match owners and videos by.
 */
class VideoOwner(
    @JvmField val ownerId: UserId,
    @JvmField val videoId: Int,
    @JvmField val title: String?,
) {
    @JvmField
    val key: String = createKey(ownerId, videoId)

    companion object {
        @JvmStatic
        fun createKey(ownerId: UserId, videoId: Int): String = "${ownerId.value}_$videoId"

        @JvmStatic
        fun keyOf(file: VideoFile): String = createKey(file.ownerId, file.videoId)
    }
}
