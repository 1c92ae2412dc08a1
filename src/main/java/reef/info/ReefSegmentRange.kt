package reef.info

/** Statistics over a series of values; each may be missing. */
data class ReefSegmentRange(
    val min: Number?,
    val max: Number?,
    val average: Number?,
    val median: Number?,
    val count: Number?,
    val sum: Number?,
)
