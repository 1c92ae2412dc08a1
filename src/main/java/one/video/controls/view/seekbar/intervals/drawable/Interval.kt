/*
 * Holds a start–end span and its length, and joins or compares spans.
 */
package one.video.controls.view.seekbar.intervals.drawable


class Interval(val start: Float, val end: Float) {
    val length = end - start

    fun union(other: Interval) = Interval(
        start = minOf(start, other.start),
        end = maxOf(end, other.end)
    )

    companion object {
        // If both are set, returns the shorter one, or the first on a tie; otherwise returns
        // whichever is not null, or null.
        fun mergeIntervals(first: Interval?, second: Interval?) = when {
            first != null && second != null -> minOf(
                first,
                second,
                Comparator<Interval> { lhs, rhs -> if (lhs.length <= rhs.length) -1 else 1 }
            )
            else -> first ?: second
        }
    }
}
