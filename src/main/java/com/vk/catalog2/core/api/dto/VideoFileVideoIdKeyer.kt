/*
 * Wraps the same VideoFile getVideoId() call as VideoFileVideoId, in a separate shared
 * function-reference object that returns the video id string.
 */
package com.vk.catalog2.core.api.dto

import com.vk.dto.common.VideoFile
import kotlin.jvm.internal.FunctionReferenceImpl

class VideoFileVideoIdKeyer : FunctionReferenceImpl(1, VideoFile::class.java, "getVideoId", "getVideoId()Ljava/lang/String;", 0), (VideoFile) -> String {
    companion object {
        @JvmField
        val INSTANCE = VideoFileVideoIdKeyer()
    }

    public override fun invoke(p0: VideoFile): String {
        return p0.videoId
    }
}
