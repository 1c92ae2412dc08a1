/*
 * Picks one playback source for a trailer by walking its URLs in a fixed priority order. The first
 * non-empty URL is wrapped in the matching VideoSource type, and the result is null when there is
 * none or when building fails.
 */
package com.vk.tv.presentation.util

import android.net.Uri
import videosource.DashVideoSource
import videosource.StreamVideoSource
import videosource.FileVideoSource
import videosource.VideoSource
import com.vk.log.L
import com.vk.tv.data.common.TvTrailerFile

fun TvTrailerFile.toVideoSource(): VideoSource? {
    return try {
        // The order decides the result: DASH WebM comes before plain DASH, then HLS, then
        // progressive files from 2160p down to 240p, so the highest listed quality wins.
        when {
            !urlDashWebm.isNullOrEmpty() -> DashVideoSource(Uri.parse(urlDashWebm))
            !urlDash.isNullOrEmpty() -> DashVideoSource(Uri.parse(urlDash))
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
    } catch (e: Exception) {
        L.logError(e, "Can't create VideoSource for trailer")
        null
    }
}
