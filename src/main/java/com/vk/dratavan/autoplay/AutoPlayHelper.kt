package com.vk.dratavan.autoplay

import com.vk.bridges.getVideoBridge
import com.vk.core.extensions.nullIfEmpty
import com.vk.core.util.DefaultFlags
import com.vk.dto.common.VideoFile
import com.vk.dratavan.storage.VideoPositionCache
import video.quality.VideoUtils

/**
 * Shared helper logic for video auto-play.
 */
object AutoPlayHelper {

    /**
     * Pick the video URL for the given quality value,
     * falling back to the file's fallback URL.
     */
    fun pickVideoUrl(videoFile: VideoFile, quality: Int): String? {
        // Only the negative codes -5 to -1 pick a fixed URL kind; any other value is passed on as
        // a quality.
        val url = when (quality) {
            -5 -> VideoUtils.getLiveUrl(videoFile)
            -4 -> VideoUtils.getPrimaryUrl(videoFile)
            -3 -> VideoUtils.getRtmpUrl(videoFile)
            -2 -> VideoUtils.getSecondaryUrl(videoFile)
            -1 -> VideoUtils.getDownloadUrl(videoFile)
            else -> VideoUtils.getUrlForQuality(videoFile, quality)
        }
        // Empty strings count as missing, so null comes back only when both the chosen URL and
        // fallbackUrl are null or empty.
        return url.nullIfEmpty() ?: videoFile.fallbackUrl.nullIfEmpty()
    }

    /**
     * Check if video file is allowed for auto-play.
     */
    fun isAutoPlayAllowed(video: VideoFile): Boolean {
        if (getVideoBridge().isClip(video)) return false
        if (video.isProtected) return false
        if (video.isVideoMessage) return false
        return true
    }

    /**
     * Check if auto-play feature flag is enabled.
     */
    fun isAutoPlayEnabled(): Boolean {
        // A null flag counts as disabled.
        return DefaultFlags.nullableFlag == true
    }

    /**
     * Get resume position for a video file.
     * Checks pending seek first, then VideoPositionCache.
     * Returns ms to resume at, or 0 to start fresh.
     *
     * Logic:
     * 1. If pendingSeek is set — that takes priority (and is consumed)
     * 2. If not allowed — no position restoration
     * 3. Otherwise check VideoPositionCache
     */
    fun consumePlaybackPosition(videoFile: VideoFile): Long {
        // A pending seek is used before the autoplay check, so it still applies to clips,
        // protected videos and video messages. It is reset to 0 so a second call falls through to
        // the cache. Zero or negative values are ignored and left as they are.
        if (videoFile.pendingSeek > 0) {
            val pending = videoFile.pendingSeek
            videoFile.pendingSeek = 0L
            return pending
        }
        if (!isAutoPlayAllowed(videoFile)) {
            return 0L
        }
        return VideoPositionCache.getInstance().getPosition(videoFile.videoId())
    }
}
