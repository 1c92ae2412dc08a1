package app.video.tracks

import com.google.android.exoplayer2.Format
import one.video.player.tracks.AudioTrack

/**
 * An audio track built by [VideoTrackSelector], which keeps where it sits to select it later.
 */
class AudioTrackImpl(val info: TrackInfo, format: Format) : AudioTrack(format)
