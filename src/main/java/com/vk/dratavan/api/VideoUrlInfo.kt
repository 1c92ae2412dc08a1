package com.vk.dratavan.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoUrlInfo(
    val originalUrl: String
) : Parcelable {

    /**
     * Only originalUrl is parcelled, so after unparcelling this is recomputed on first access. For
     * example, "a.vkvideo.b/video-1_2?t=3" becomes "a.vkvideo.b/?t=3".
     */
    val normalizedUrl: String? by lazy { normalize(originalUrl) }

    // Removes the video/live id segment from vkvideo URLs; other URLs yield null.
    fun normalize(url: String): String? {
        return if (url.contains(".vkvideo.")) {
            url.replace(Regex("(?:video|live)([-0-9]+)_([0-9]+)"), "")
        } else {
            null
        }
    }
}
