/*
 * Copies the held video file, then swaps in the URLs of the file passed in.
 */
package com.vk.dratavan.autoplay

import com.vk.dto.common.VideoFile

class CopyVideoFile(private val videoFile: VideoFile) : (VideoFile) -> VideoFile {
    override fun invoke(fileToCopy: VideoFile): VideoFile {
        val newFile = videoFile.copy()
        newFile.urls = fileToCopy.urls
        return newFile
    }
}
