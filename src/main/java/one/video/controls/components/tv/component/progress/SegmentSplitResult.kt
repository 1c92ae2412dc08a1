package one.video.controls.components.tv.component.progress

import one.video.controls.components.tv.models.TvProgress

// Accepts a split point only if it leaves at least [margin] before and after it.
private class SegmentSplitResult(
    private val total: Float,
    private val start: Float,
    private val margin: Float,
) : (TvProgress) -> Boolean {

    override fun invoke(segment: TvProgress): Boolean {
        val segmentStart = segment.value * total
        // Distance from the split point to total, not an absolute position.
        val segmentEnd = total - segmentStart
        val startDistance = segmentStart - start
        // E.g. total 100, start 10, fraction 0.3: gaps are 20 and 70.
        return startDistance >= margin && segmentEnd >= margin
    }
}
