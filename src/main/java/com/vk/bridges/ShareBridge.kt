/*
 * Starts sharing of a link or a video file from a given Context. shareLink needs only ctx, link
 * and hideElements, and shareVideo needs only ctx and file. Every later argument has a default.
 */
package com.vk.bridges

import android.content.Context
import android.os.Parcelable
import com.vk.dto.common.VideoFile

interface ShareBridge {

    fun shareLink(
        ctx: Context,
        link: String,
        hideElements: Boolean,
        trackingLink: String? = null,
        hideWidgets: Boolean = false,
        backupFallback: Parcelable? = null
    )

    fun shareVideo(
        ctx: Context,
        file: VideoFile,
        hideElements: Boolean = false,
        fullscreen: Boolean = false
    )
}
