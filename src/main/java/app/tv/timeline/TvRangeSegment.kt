package app.tv.timeline

import android.util.Range
import dev.drewhamilton.poko.Poko

/**
 * Poko generates equals, hashCode and toString from both properties, so segments compare by value.
 */
@Poko
internal class TvRangeSegment(
    val containerIds: Set<String>,
    val range: Range<Long>,
)
