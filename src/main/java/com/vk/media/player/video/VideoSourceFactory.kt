package com.vk.media.player.video

import android.net.Uri
import videosource.StreamVideoSource as HlsMediaFormat
import videosource.VideoSource as MediaFormat2
import videosource.FileVideoSource as ProgressiveMediaFormat
import com.google.android.exoplayer2.util.Util as ContentTypeResolver

/**
 * Builds the media source for a bare url: an HLS stream when the url's content type is HLS (2),
 * otherwise a progressive file.
 */
object VideoSourceFactory {
    fun toMediaSourceInfo(uri: Uri): MediaFormat2 =
        if (ContentTypeResolver.inferContentType(uri) == 2) HlsMediaFormat(uri) else ProgressiveMediaFormat(uri)
}
