/*
 * Sorts representation holders by format bitrate in descending order for the cache search in
 * CachedDashChunkSource.
 */
package androidx.media3.exoplayer.dash

import dashsource.BaseDashChunkSource

// Orders representation holders from highest to lowest bitrate
internal class RepresentationComparator : Comparator<BaseDashChunkSource.RepresentationHolder?> {
  /**
   * Passing B before A reverses compareValues, and a null holder or bitrate ranks lowest, so it
   * sorts last.
   */
  override fun compare(
    representationA: BaseDashChunkSource.RepresentationHolder?,
    representationB: BaseDashChunkSource.RepresentationHolder?,
  ): Int {
    val bitrateA = representationA?.representation?.format?.bitrate
    val bitrateB = representationB?.representation?.format?.bitrate
    return compareValues(bitrateB, bitrateA)
  }
}
