/*
 * Models one episode row whose start time, formatted text and title are read from
 * videoFile.episodes[episodeNumber] once, at construction, so episodeNumber must be a valid index
 * into that list. The adapter uses itemId and isSameEpisode to decide whether a change is a cheap
 * payload update, and timestamp and shareUrl build a link that starts at the episode.
 */
package com.vk.dratavan.bottomsheet.episode

import com.vk.dto.common.VideoFile
import com.vk.dratavan.VideoHelper
import links.VideoLinks
import app.list.Item

data class EpisodeItem(
    val videoFile: VideoFile,
    val episodeNumber: Int,
    val isPlayingAnimation: Boolean,
    val isVisibleAnimation: Boolean,
    val isNetworkConnected: Boolean
) : Item {

    val durationSeconds: Int = videoFile.episodes[episodeNumber].startTime
    val durationText: String = VideoHelper.formatDuration(durationSeconds)
    val title: String = videoFile.episodes[episodeNumber].title

    /**
     * Leaves out both animation flags, so rows that differ only in those are seen as the same
     * episode.
     */
    fun isSameEpisode(other: EpisodeItem): Boolean {
        return videoFile == other.videoFile &&
                episodeNumber == other.episodeNumber &&
                isNetworkConnected == other.isNetworkConnected
    }

    override val itemId: Int
        get() = episodeNumber

    // Episode start formatted for the "t" link parameter
    val timestamp: String
        get() {
            // Example: 3725 seconds gives hours 1, minutes 2, seconds 5, so "1h2m5s".
            val hours = durationSeconds / 3600
            val minutes = durationSeconds / 60 % 60
            val seconds = durationSeconds % 60

            return when {
                // Zero units are left out only at the front, so 125 gives "2m5s", 45 gives "45s"
                // and 3605 gives "1h0m5s".
                hours == 0 && minutes == 0 -> "${seconds}s"
                hours == 0 -> "${minutes}m${seconds}s"
                else -> "${hours}h${minutes}m${seconds}s"
            }
        }

    val shareUrl: String get() = "${VideoLinks.getVideoUrl(videoFile)}?t=$timestamp"
}
