package com.vk.tv.presentation.util

import android.net.Uri
import videosource.DashVideoSource as DashMp4Source
import videosource.StreamVideoSource as HlsSource
import videosource.FileVideoSource as Mp4Source
import videosource.VideoSource
import videosource.DashVideoSource as WebmDashSource
import com.vk.log.L
import com.vk.tv.data.common.TvTrailerFile

fun TvTrailerFile.toVideoSource(): VideoSource? {
    return try {
        // First match wins: WebM DASH, DASH, HLS, then MP4 from highest to lowest resolution.
        // Empty strings are skipped like null.
        when {
            !urlDashWebm.isNullOrEmpty() -> WebmDashSource(Uri.parse(urlDashWebm))
            !urlDash.isNullOrEmpty() -> DashMp4Source(Uri.parse(urlDash))
            !urlHls.isNullOrEmpty() -> HlsSource(Uri.parse(urlHls))
            !url2160.isNullOrEmpty() -> Mp4Source(Uri.parse(url2160))
            !url1440.isNullOrEmpty() -> Mp4Source(Uri.parse(url1440))
            !url1080.isNullOrEmpty() -> Mp4Source(Uri.parse(url1080))
            !url720.isNullOrEmpty() -> Mp4Source(Uri.parse(url720))
            !url480.isNullOrEmpty() -> Mp4Source(Uri.parse(url480))
            !url360.isNullOrEmpty() -> Mp4Source(Uri.parse(url360))
            !url240.isNullOrEmpty() -> Mp4Source(Uri.parse(url240))
            else -> null
        }
    } catch (e: Exception) {
        L.logError(e, "Can't create VideoSource for trailer")
        null
    }
}
