package com.vk.dto.common

/** The url infos of a video's playback urls. */
class VideoUrlInfos(private val infos: List<VideoUrlInfo> = emptyList()) {

    fun findByUrl(url: String): VideoUrlInfo? = infos.firstOrNull { it.url == url }
}
