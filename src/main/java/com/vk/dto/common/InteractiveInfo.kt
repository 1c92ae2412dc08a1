package com.vk.dto.common

/** An interactive video: its id in the interactive service, its campaign and the first branch's video. */
class InteractiveInfo(val videoId: String, val campaignId: String, private val startVideoId: String?) {

    fun getStartVideoId(): String? = startVideoId
}
