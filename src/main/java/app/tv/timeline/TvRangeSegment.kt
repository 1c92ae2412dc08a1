/*
 * Ties a set of container ids to one android.util.Range of Long values.
 */
package app.tv.timeline

import android.util.Range

data class TvRangeSegment(
    val containerIds: Set<String>,
    val range: Range<Long>,
)
