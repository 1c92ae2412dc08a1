/*
 * Builds the audio menu model. The current entry is the player's selected audio track. The option
 * list holds only language-labelled tracks sorted by language, and only when it has two or more.
 */
package com.vk.tv.features.player.usecases

import com.vk.tv.features.player.presentation.PlayerControls
import one.video.player.OneVideoPlayer
import one.video.player.tracks.AudioTrack

class TrackSelectionBuilder(private val player: OneVideoPlayer) {

    private class TrackOrderComparator : Comparator<AudioTrack> {
        /**
         * compareValues would put nulls first, but null languages are filtered out before sorting.
         */
        override fun compare(o1: AudioTrack, o2: AudioTrack): Int = compareValues(
            o1.language,
            o2.language
        )
    }

    fun buildTrackSelection(): PlayerControls.Settings.Audio {
        val tracks = player.audioTracks
        val selectedTrack = player.selectedAudioTrack
        // null when nothing is selected or the selection is not in audioTracks; unlike the
        // options, the language is not checked.
        val audioTrack = tracks.find { it == selectedTrack }
        // Size is checked after filtering: tracks "en" and null leave one item, so the list
        // becomes empty.
        val availableTracks = tracks
            .filter { it.language != null }
            .sortedWith(TrackOrderComparator())
            .takeIf { it.size > 1 }.orEmpty()

        return PlayerControls.Settings.Audio(
            currentAudio = audioTrack,
            availableTracks = availableTracks
        )
    }
}
