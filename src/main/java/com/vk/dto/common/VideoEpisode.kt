package com.vk.dto.common

/** A chapter of a video: where it starts (seconds from the video's start) and its title. */
data class VideoEpisode(val startTime: Int, val title: String)
