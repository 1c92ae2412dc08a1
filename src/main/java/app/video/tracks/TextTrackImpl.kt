package app.video.tracks

import com.google.android.exoplayer2.Format
import one.video.player.tracks.TextTrack

/**
 * A text track built by [VideoTrackSelector], which keeps where it sits to select it later.
 */
class TextTrackImpl(val info: TrackInfo, format: Format) : TextTrack(format)
