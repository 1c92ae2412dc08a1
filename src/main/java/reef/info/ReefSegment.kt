package reef.info

/** A run of media segments: its indexes and length, with either a plain or a detailed range. */
data class ReefSegment(
    val startIndex: Number?,
    val endIndex: Number?,
    val length: Number?,
    val range: ReefRange?,
    val segmentRange: ReefSegmentRange?,
)
