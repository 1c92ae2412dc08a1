package com.vk.dratavan.exceptions

import com.vk.dto.common.VideoFile

/**
 * The message embeds the video's string form.
 */
class BadVideoFileException(video: VideoFile) : Exception("Video url of $video  is NULL")
