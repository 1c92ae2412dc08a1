/*
 * An ad video source: it holds an ad's id, uri, size, start position and volume multiplier, and
 * picks a stream or file VideoSource by the content type inferred from the uri. Equality and
 * hashing use only id and uri.
 */
package com.vk.media.player.video

import android.net.Uri
import videosource.StreamVideoSource
import videosource.VideoSource
import videosource.FileVideoSource
import com.google.android.exoplayer2.util.Util

data class AdVideoSource(
    val id: String,
    val uri: Uri,
    private val width2: Int,
    private val height2: Int,
    val position: Long,
    val volumeMultiplier: Float
) : BaseVideoSource(width2, height2) {

    // Content type 2 marks an HLS stream
    override fun createSource(): VideoSource =
        if (Util.inferContentType(uri) == 2) StreamVideoSource(uri) else FileVideoSource(uri)

    /**
     * Ads are never reported as live.
     */
    override val isLive: Boolean
        get() = false

    /**
     * Position, volume and size are left out, so two ads with the same id and uri are equal even
     * if they start at different positions.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || (other is AdVideoSource && id == other.id && uri == other.uri)
    }

    /**
     * Hashes the same two fields that equals compares, so equal ads always share a hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + uri.hashCode()
        return result
    }

    override fun toString() =
        "AdVideoSource(id=$id, url=$uri, width=$width2, height=$height2, position=$position, " +
            "volumeMultiplier=$volumeMultiplier)"
}
