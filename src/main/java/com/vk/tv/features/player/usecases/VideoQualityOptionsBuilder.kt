/*
 * Builds the quality menu model for the player. First it works out the current quality from the
 * tracks, or from the fallback settings. That value then feeds the current selection. It also
 * feeds the optional adaptive entry, which is followed by one fixed entry per distinct track
 * quality.
 */
package com.vk.tv.features.player.usecases

import com.vk.media.player.VideoQualityHelper
import com.vk.tv.features.player.presentation.PlayerControls
import com.vk.tv.features.player.presentation.TvPlayerQualityWrapper
import one.video.player.OneVideoPlayer
import one.video.player.model.FrameSize
import one.video.player.model.VideoContentType
import playback.PlaybackResult

class VideoQualityOptionsBuilder(
    private val player: OneVideoPlayer,
    private val fallbackSettings: TvPlayerQualityWrapper,
    private val preferredHeight: Int?,
) {

    /**
     * A null frame size gives null; otherwise VideoQualityHelper maps width and height to a
     * quality value.
     */
    private fun frameResolution(size: FrameSize?) = size?.let {
        VideoQualityHelper.getQualityForSize(
            width = size.width,
            height = size.height
        )
    }

    fun buildQualityOptions(): PlayerControls.Settings.Quality {
        // The first non-null wins: the playing track's quality, then the selected track's, then
        // fallbackSettings.quality; with no playing track but a selected one, the selected track's
        // size decides.
        val current = player.currentVideoTrack
            .let { frameResolution(it?.frameSize) }
            ?: player.selectedVideoTrack
                .let { frameResolution(it?.frameSize) }
            ?: fallbackSettings.quality

        // In auto mode the current entry pairs the fallback quality with the measured height;
        // otherwise it is Fixed at that height.
        val selectedQuality = when (fallbackSettings.auto) {
            true -> PlaybackResult.Selected(fallbackSettings.quality, current)
            false -> PlaybackResult.Fixed(current)
        }

        val availableQuality = buildList<PlaybackResult> {
            player.currentMediaSource
                ?.let {
                    // Only DASH (quality -4) and HLS (quality -2) add this leading entry, with
                    // height preferredHeight or else current; other types, or no media source, add
                    // nothing.
                    when (it.type) {
                        VideoContentType.DASH,
                            -> add(
                            element = PlaybackResult.Selected(
                                quality = -4,
                                height = preferredHeight ?: current
                            )
                        )

                        VideoContentType.HLS,
                            -> add(
                            element = PlaybackResult.Selected(
                                quality = -2,
                                height = preferredHeight ?: current
                            )
                        )

                        else -> Unit
                    }
                }

            // Tracks whose size equals FrameSize._144p are skipped, and null sizes are dropped.
            // distinct keeps the first of tracks that map to the same quality, so two tracks of
            // one quality give a single Fixed entry.
            player.videoTracks
                .asSequence()
                .filter { it.frameSize != FrameSize._144p }
                .map { frameResolution(it.frameSize) }
                .filterNotNull()
                .distinct()
                .forEach { add(PlaybackResult.Fixed(it)) }
        }

        return PlayerControls.Settings.Quality(
            currentQuality = selectedQuality,
            qualities = availableQuality,
        )
    }
}
