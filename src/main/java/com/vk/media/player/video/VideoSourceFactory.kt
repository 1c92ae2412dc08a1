package com.vk.media.player.video

import android.net.Uri
import videosource.StreamVideoSource
import videosource.VideoSource
import videosource.FileVideoSource
import com.google.android.exoplayer2.util.Util

/**
 * Builds the media source for a bare url: an HLS stream when the url's content type is HLS (2),
 * otherwise a progressive file.
 */
object VideoSourceFactory {
    fun toMediaSourceInfo(uri: Uri): VideoSource =
        if (Util.inferContentType(uri) == 2) StreamVideoSource(uri) else FileVideoSource(uri)
}
