/*
 * Wraps VideoAlbum's albumId() as a typed one-argument function reference, so invoking INSTANCE on
 * an album returns its album id string.
 */
package com.vk.catalog2.core.api.dto

import com.vk.dto.video.VideoAlbum
import kotlin.jvm.internal.FunctionReferenceImpl

class VideoAlbumAlbumId : FunctionReferenceImpl(1, VideoAlbum::class.java, "albumId", "albumId()Ljava/lang/String;", 0), (VideoAlbum) -> String {
    companion object {
        @JvmField
        val INSTANCE = VideoAlbumAlbumId()
    }

    public override fun invoke(p0: VideoAlbum): String {
        return p0.albumId()
    }
}
