package app.video.tracks

import com.google.android.exoplayer2.source.TrackGroup

/**
 * Where a track sits in the player's tracks: its group and its index in that group.
 */
data class TrackInfo(val group: TrackGroup, val index: Int)
