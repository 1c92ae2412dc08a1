/*
 * Wraps VideoFile's getVideoId() as yet another shared function reference, with the same behaviour
 * as VideoFileVideoId and VideoFileVideoIdKeyer.
 */
package com.vk.catalog2.core.api.dto

import com.vk.dto.common.VideoFile
import kotlin.jvm.internal.FunctionReferenceImpl

class VideoFileVideoIdMapper : FunctionReferenceImpl(1, VideoFile::class.java, "getVideoId", "getVideoId()Ljava/lang/String;", 0), (VideoFile) -> String {
    companion object {
        @JvmField
        val INSTANCE = VideoFileVideoIdMapper()
    }

    public override fun invoke(p0: VideoFile): String {
        return p0.videoId
    }
}
