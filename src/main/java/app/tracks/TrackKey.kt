/*
 * Locates one track by the group that holds it and its index inside that group.
 */
package app.tracks

import com.google.android.exoplayer2.source.TrackGroup

class TrackKey(val format: TrackGroup, val index: Int)
