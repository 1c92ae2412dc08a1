package com.vk.tv.features.player.presentation.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.tv.timeline.TrackListItem
import com.vk.tv.R
import one.video.player.tracks.AudioTrack
import playback.PlaybackResult

/**
 * The quality a settings row shows: the stream's adaptive entry (DASH or HLS) with the height
 * that plays, or a fixed height.
 */
@Composable
fun PlaybackResult.getDescriptionFromValue(): String = when (this) {
    is PlaybackResult.Selected -> "${qualityLabel(quality)} (${height}p)"
    is PlaybackResult.Fixed -> qualityLabel(quality)
}

@Composable
private fun qualityLabel(quality: Int): String = when (quality) {
    -4 -> stringResource(R.string.video_quality_dash)
    -2 -> stringResource(R.string.video_quality_hls)
    else -> "${quality}p"
}

/** The subtitle choice a settings row shows (its language, or that subtitles are off). */
@Composable
fun TrackListItem.getSubtitleFromQuality(): String = getControlsSubtitle(this)

/** The audio track a settings row shows (its language with its label or original mark). */
@Composable
fun AudioTrack?.getAudioTrackTitle(): String = getAudioItemRootSubTitle(this)

/** The playback speed a settings row shows: "normal" at 1x, else the factor. */
@Composable
fun Float.getPlaybackSpeedTitle(): String =
    if (this == 1f) stringResource(R.string.speed_normal) else "${this}x"
