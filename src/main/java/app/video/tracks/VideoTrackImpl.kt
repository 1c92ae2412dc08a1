package app.video.tracks

import com.google.android.exoplayer2.Format
import one.video.player.tracks.VideoTrack

/**
 * A video track built by [VideoTrackSelector], which keeps where it sits to select it later.
 */
class VideoTrackImpl(val info: TrackInfo, format: Format) : VideoTrack(format)
