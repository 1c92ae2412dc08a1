/*
 * Builds merged time intervals from a chapter's interactive containers, then turns them into
 * progress segments relative to the current position. loadChapter appends to the existing
 * intervals, so clear has to run before a new chapter is loaded; updateSegments rebuilds segments
 * from whatever intervals exist. A segment is filled once every container in its interval is among
 * the completed ids.
 */
package com.vk.tv.features.player.presentation.controllers.delegates

import android.util.Range
import com.vk.core.extensions.indexOfFirstOrNull
import com.vk.movika.sdk.base.model.Chapter
import com.vk.movika.sdk.base.model.Container
import com.vk.movika.sdk.base.utils.isInteractive
import app.tv.timeline.TvInteractiveSegment
import app.tv.timeline.TvRangeSegment
import com.vk.tv.domain.model.TvProgress
import tv.model.util.fractionOfLong

class InteractiveTimelineImpl : InteractiveTimeline {
    override val segments = mutableListOf<TvInteractiveSegment>()
    override val intervals = mutableListOf<TvRangeSegment>()

    override fun clear() {
        segments.clear()
        intervals.clear()
    }

    override fun loadChapter(chapter: Chapter) {
        val containers = chapter.containers
            .filter(Container::isInteractive)
            .sortedWith { o1, o2 -> compareValues(o1.startTime, o2.startTime) }
        containers.forEach { container ->
            val endTime = container.endTime ?: Long.MAX_VALUE
            // Only the container's start is tested, with inclusive bounds, so a container starting
            // exactly at an interval's end still merges into it.
            val intervalIndex = intervals.indexOfFirstOrNull { it.range.contains(container.startTime) }
            if (intervalIndex != null) {
                // The container starts inside an existing interval: extend that interval to cover it.
                val interval = intervals[intervalIndex]
                val intervalStartTime = interval.range.lower
                // The interval keeps its start and takes the larger end, e.g. interval [10, 50]
                // plus a container from 30 to 80 gives [10, 80].
                val intervalEndTime = maxOf(endTime, interval.range.upper)

                val items = listOf(container.id) + interval.containerIds
                // The set drops a duplicate container id.
                val containerIds = items.toSet()
                val newInterval = TvRangeSegment(
                    containerIds = containerIds,
                    range = Range.create(intervalStartTime, intervalEndTime),
                )
                intervals[intervalIndex] = newInterval
            } else {
                intervals += TvRangeSegment(
                    containerIds = setOf(container.id),
                    range = Range.create(container.startTime, endTime),
                )
            }
        }
    }

    override fun updateSegments(
        position: Long?,
        completedIds: Set<String>,
        onUpdated: () -> Unit,
    ) {
        // A null or non-positive position keeps the previous segments and skips onUpdated.
        if (position == null || position <= 0L) {
            return
        }
        segments.clear()
        // Only intervals that start before the position produce segments.
        intervals.filter { it.range.lower < position }.forEach {
            val segmentStartTime = it.range.lower
            // An open-ended or longer interval is clipped to the position, e.g. [100, MAX_VALUE]
            // at position 400 ends at 400.
            val segmentEndTime = it.range.upper.let { end ->
                if (end != Long.MAX_VALUE) minOf(end, position) else position
            }
            val isUnlocked = completedIds.containsAll(it.containerIds)
            segments += TvInteractiveSegment(
                filled = isUnlocked,
                progressStart = TvProgress(fractionOfLong(segmentStartTime, 0, position)),
                progressEnd = TvProgress(fractionOfLong(segmentEndTime, 0, position)),
            )
        }
        onUpdated()
    }
}
