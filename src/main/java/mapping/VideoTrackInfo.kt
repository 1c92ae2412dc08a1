package mapping

import android.util.Size
import com.google.android.exoplayer2.Format

/**
 * The track info a VideoTrack is built from: in this player, the track's Format itself.
 */
fun Format.toVideoTrackInfo(): Format = this

/** The format's width and height. */
val Format.size: Size
    get() = Size(width, height)
