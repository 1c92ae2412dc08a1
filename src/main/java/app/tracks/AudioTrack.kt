/*
 * Pairs an audio track with the TrackKey that TrackSelector uses to select it.
 */
package app.tracks

import com.google.android.exoplayer2.Format

class AudioTrack(
    val key: TrackKey,
    info: Format
) : one.video.player.tracks.AudioTrack(info)
