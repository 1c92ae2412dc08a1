/*
 * Wraps VideoFile's getVideoId() as a one-argument function reference, and invoke reads the value
 * through Kotlin's videoId property syntax.
 */
package com.vk.catalog2.core.api.dto

import com.vk.dto.common.VideoFile
import kotlin.jvm.internal.FunctionReferenceImpl

class VideoFileVideoId : FunctionReferenceImpl(1, VideoFile::class.java, "getVideoId", "getVideoId()Ljava/lang/String;", 0), (VideoFile) -> String {
    companion object {
        @JvmField
        val INSTANCE = VideoFileVideoId()
    }

    public override fun invoke(p0: VideoFile): String {
        return p0.videoId
    }
}
