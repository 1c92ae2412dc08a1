/*
 * Returns copy() of the captured file with its data replaced by the argument's data; the
 * argument's other fields are not used.
 */
package com.vk.dratavan.autoplay

import com.vk.dto.common.VideoFile

internal class VideoFileCopier(private val videoFile: VideoFile) : (VideoFile) -> VideoFile {
    override fun invoke(p1: VideoFile): VideoFile = videoFile.copy().apply { data = p1.data }
}
