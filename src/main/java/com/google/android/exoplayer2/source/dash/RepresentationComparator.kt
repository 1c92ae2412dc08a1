/*
 * Sorts holders for the cache lookup in CachedDashChunkSource so higher bitrates are tried first.
 * Equal bitrates compare as 0, keeping their relative order.
 */
package com.google.android.exoplayer2.source.dash

import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource.RepresentationHolder

// Orders representations by descending bitrate.
internal class RepresentationComparator : java.util.Comparator<RepresentationHolder> {
  override fun compare(o1: RepresentationHolder, o2: RepresentationHolder): Int {
    return o2.representation.format.bitrate.compareTo(o1.representation.format.bitrate)
  }
}
