/*
 * Builds a player source for a trailer from the first URL that is neither null nor empty, in a
 * fixed order: the primary stream, the backup stream, the segmented stream, then file URLs from
 * highest to lowest quality. If no URL is usable, the result is null. Any exception while parsing
 * or building a source is logged and also gives null, so callers only need to handle null.
 */
package com.vk.tv.presentation.util

import android.net.Uri
import com.vk.log.L
import com.vk.tv.data.common.TvTrailerFile
import videosource.FileVideoSource
import videosource.SegmentedVideoSource
import videosource.StreamVideoSource
import videosource.VideoSource

fun createVideoSource(tvTrailerVideo: TvTrailerFile): VideoSource? {

    return try {
        when {
            // For example, if streamUrl is empty and backupStreamUrl is set, this branch is
            // skipped and the backup stream is used.
            !tvTrailerVideo.streamUrl.isNullOrEmpty() -> StreamVideoSource(
                uri = Uri.parse(tvTrailerVideo.streamUrl),
            )

            !tvTrailerVideo.backupStreamUrl.isNullOrEmpty() -> StreamVideoSource(
                uri = Uri.parse(tvTrailerVideo.backupStreamUrl),
            )

            !tvTrailerVideo.segmentedStreamUrl.isNullOrEmpty() -> SegmentedVideoSource(
                uri = Uri.parse(tvTrailerVideo.segmentedStreamUrl),
            )

            // File URLs are tried from highest to lowest quality, so the best available file is
            // chosen.
            !tvTrailerVideo.highestFileUrl.isNullOrEmpty() -> FileVideoSource(
                uri = Uri.parse(tvTrailerVideo.highestFileUrl),
            )

            !tvTrailerVideo.higherFileUrl.isNullOrEmpty() -> FileVideoSource(
                uri = Uri.parse(tvTrailerVideo.higherFileUrl),
            )

            !tvTrailerVideo.highFileUrl.isNullOrEmpty() -> FileVideoSource(
                uri = Uri.parse(tvTrailerVideo.highFileUrl),
            )

            !tvTrailerVideo.mediumFileUrl.isNullOrEmpty() -> FileVideoSource(
                uri = Uri.parse(tvTrailerVideo.mediumFileUrl),
            )

            !tvTrailerVideo.lowFileUrl.isNullOrEmpty() -> FileVideoSource(
                uri = Uri.parse(tvTrailerVideo.lowFileUrl),
            )

            !tvTrailerVideo.lowerFileUrl.isNullOrEmpty() -> FileVideoSource(
                uri = Uri.parse(tvTrailerVideo.lowerFileUrl),
            )

            !tvTrailerVideo.lowestFileUrl.isNullOrEmpty() -> FileVideoSource(
                uri = Uri.parse(tvTrailerVideo.lowestFileUrl),
            )

            else -> null
        }
    } catch (e: Exception) {
        L.logException(e, "Can't create VideoSource for trailer")
        null
    }
}
