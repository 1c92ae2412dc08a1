/*
 * Picks one playable source for a trailer by trying its URLs in a fixed order of preference. It
 * returns null when no URL is set or when creating the source fails.
 */
package com.vk.tv.presentation.util

import android.net.Uri
import com.vk.log.L
import com.vk.tv.data.common.TvTrailerFile
import media.DashVideoSource
import media.HlsVideoSource
import media.MediaSourceInfo
import media.UriMediaSource

fun TvTrailerFile.toVideoSource(): MediaSourceInfo? {
    try {
        // Adaptive streams are tried first: DASH WebM, then plain DASH, then HLS. Progressive
        // files follow from 2160 down to 240, so the highest resolution that is set wins.
        return if (!urlDashWebm.isNullOrEmpty()) {
            DashVideoSource(Uri.parse(urlDashWebm))
        } else if (!urlDash.isNullOrEmpty()) {
            DashVideoSource(Uri.parse(urlDash))
        } else if (!urlHls.isNullOrEmpty()) {
            HlsVideoSource(Uri.parse(urlHls))
        } else if (!url2160.isNullOrEmpty()) {
            UriMediaSource(Uri.parse(url2160))
        } else if (!url1440.isNullOrEmpty()) {
            UriMediaSource(Uri.parse(url1440))
        } else if (!url1080.isNullOrEmpty()) {
            UriMediaSource(Uri.parse(url1080))
        } else if (!url720.isNullOrEmpty()) {
            UriMediaSource(Uri.parse(url720))
        } else if (!url480.isNullOrEmpty()) {
            UriMediaSource(Uri.parse(url480))
        } else if (!url360.isNullOrEmpty()) {
            UriMediaSource(Uri.parse(url360))
        } else if (!url240.isNullOrEmpty()) {
            UriMediaSource(Uri.parse(url240))
        } else {
            null
        }
    } catch (e: Exception) {
        L.logError(e, "Can't create VideoSource for trailer")
        return null
    }
}
