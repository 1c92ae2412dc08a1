/*
 * Acts as the mapping function in buildCastInfo's sequence. For one URL kind it returns the URL,
 * video type and quality, or null when either the URL or the type is missing.
 */
package com.vk.dratavan.cast

import com.vk.dto.common.VideoFile
import com.vk.dto.common.VideoUrl
import com.vk.media.player.VideoQualityHelper
import one.video.cast.model.VideoType

internal class VideoUrlResolver(private val videoFile: VideoFile) :
    (VideoUrl) -> Triple<String, VideoType, Int>? {
    override fun invoke(param: VideoUrl): Triple<String, VideoType, Int>? {
        val url = videoFile.urls.getUrl(param)
        val type = VideoQualityHelper.toVideoType(param.quality(), false)
        // A URL whose quality has no video type is skipped just like a missing URL.
        return if (url != null && type != null) Triple(url, type, param.quality()) else null
    }
}
