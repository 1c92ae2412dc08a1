/*
 * Builds the subtitle menu model from the player's text tracks. The current entry and the option
 * list are worked out separately. As a result, a selected track can be reported even when the
 * option list is empty.
 */
package com.vk.tv.features.player.usecases

import com.vk.tv.features.player.presentation.PlayerControls
import one.video.player.OneVideoPlayer
import app.tv.timeline.TrackListItem

class SubtitleOptionsBuilder(
    private val player: OneVideoPlayer,
    private val includeSelected: Boolean,
) {

    fun buildSubtitleOptions(): PlayerControls.Settings.Subtitles {
        // Tracks with a null language are dropped from the options, but not from the current
        // selection below.
        val tracks = player.textTracks.filter { it.language != null }
        // With includeSelected false, the current entry is always EmptyItem; otherwise it wraps
        // the player's selected track, or EmptyItem when none is selected.
        val selectedTrack = if (includeSelected) {
            val currentTrack = player.selectedTextTrack
            if (currentTrack != null) TrackListItem.TrackItem(currentTrack)
            else TrackListItem.EmptyItem
        } else {
            TrackListItem.EmptyItem
        }

        return if (tracks.isNotEmpty()) {
            // EmptyItem always comes first, then one TrackItem per track in player order; two
            // labelled tracks give three entries.
            val availableTracks = buildList {
                add(TrackListItem.EmptyItem)
                tracks.forEach { track ->
                    add(TrackListItem.TrackItem(track))
                }
            }
            PlayerControls.Settings.Subtitles(
                currentSubtitle = selectedTrack,
                availableSubtitles = availableTracks
            )
        } else {
            PlayerControls.Settings.Subtitles(
                currentSubtitle = selectedTrack,
                availableSubtitles = emptyList()
            )
        }
    }
}
