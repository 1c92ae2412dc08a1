package com.vk.dratavan.autoplay

import com.vk.dratavan.storage.VideoPositionStorage
import com.vk.dto.common.VideoFile

/**
 * What the player kept of a video's playback.
 */
object AutoPlayStats {

    /** The position in ms the video was last played to, 0 when none is kept. */
    @JvmStatic
    fun getPlaybackPosition(videoFile: VideoFile): Long =
        VideoPositionStorage.getInstance().getPosition(videoFile.positionKey())
}
