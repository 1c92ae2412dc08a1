package com.vk.tv

import android.net.Uri
import com.vk.log.L
import com.vk.tv.entity.TrailerFile
import videosource.FileVideoSource
import videosource.StreamVideoSource
import videosource.VideoSource

/**
 * Picks the source a video card's trailer is played from.
 */
object VideoSourceFactory {

    /**
     * The first non-empty url wins: the WebM DASH, DASH and HLS streams, then the MP4 files from the
     * highest resolution down. Null without a trailer, without any url, or when a url can't be
     * parsed.
     */
    fun create(trailer: TrailerFile?): VideoSource? {
        trailer ?: return null
        return try {
            with(trailer) {
                when {
                    !urlDashWebm.isNullOrEmpty() -> StreamVideoSource(Uri.parse(urlDashWebm))
                    !urlDash.isNullOrEmpty() -> StreamVideoSource(Uri.parse(urlDash))
                    !urlHls.isNullOrEmpty() -> StreamVideoSource(Uri.parse(urlHls))
                    !url2160.isNullOrEmpty() -> FileVideoSource(Uri.parse(url2160))
                    !url1440.isNullOrEmpty() -> FileVideoSource(Uri.parse(url1440))
                    !url1080.isNullOrEmpty() -> FileVideoSource(Uri.parse(url1080))
                    !url720.isNullOrEmpty() -> FileVideoSource(Uri.parse(url720))
                    !url480.isNullOrEmpty() -> FileVideoSource(Uri.parse(url480))
                    !url360.isNullOrEmpty() -> FileVideoSource(Uri.parse(url360))
                    !url240.isNullOrEmpty() -> FileVideoSource(Uri.parse(url240))
                    else -> null
                }
            }
        } catch (e: Exception) {
            L.logError(e, "Can't create VideoSource for trailer")
            null
        }
    }
}
