package com.vk.dratavan

import com.vk.dto.common.VideoFile
import com.vk.dto.common.VideoUrl

/** The qualities (frame heights) a viewer may pick for a video. */
object QualityResolver {

    /**
     * The heights of the player's video tracks when it has them, else of the video's progressive
     * urls; none above [screenHeight] but the lowest, the highest first.
     */
    fun getQualities(video: VideoFile, screenHeight: Int, trackHeights: List<Int>?): List<Int> {
        val heights = trackHeights?.takeIf { it.isNotEmpty() }
            ?: VideoUrl.qualities().filter { video.urls.getUrl(it) != null }.map { it.height() }
        val lowest = heights.minOrNull() ?: return emptyList()
        return heights.filter { it <= screenHeight || it == lowest }.distinct().sortedDescending()
    }
}
