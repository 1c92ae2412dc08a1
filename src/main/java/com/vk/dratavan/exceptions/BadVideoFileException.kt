package com.vk.dratavan.exceptions

import com.vk.dto.common.VideoFile

/**
 * The message embeds the video's string form, and the details when given.
 */
class BadVideoFileException(video: VideoFile, details: String? = null) :
    Exception("Video url of $video  is NULL" + (details?.let { " ($it)" } ?: ""))
