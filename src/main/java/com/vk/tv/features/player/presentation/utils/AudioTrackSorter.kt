/*
 * Returns tracks sharing the given track's groupId, sorted by ascending bitrate; tracks without a
 * bitrate are dropped, and a null track or unmatched group yields an empty list.
 */
package com.vk.tv.features.player.presentation.utils

import one.video.player.tracks.AudioTrack

object AudioTrackSorter {
    fun getSameGroupTracks(track: AudioTrack?, availableTracks: List<AudioTrack>): List<AudioTrack> {
        if (track == null) {
            return listOf()
        }

        val tracksWithBitrate = availableTracks.filter { audioTrack ->
            audioTrack.bitrate != null
        }
        val tracksByGroup = tracksWithBitrate.groupBy { it.groupId }
        return tracksByGroup[track.groupId]?.sortedBy { it.bitrate } ?: listOf()
    }
}
