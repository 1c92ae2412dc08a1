package app.tracks

import com.google.android.exoplayer2.source.TrackGroup as c0_2

/**
 * Pairs a track group with the track's position in it, used to build overrides.
 */
class TrackKey(val format: c0_2, val index: Int)
