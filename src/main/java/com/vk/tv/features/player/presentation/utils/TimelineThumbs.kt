/*
 * Reads a video's timeline thumbnail data and converts it into a SegmentTimeline, or null when the
 * data is incomplete.
 */
package com.vk.tv.features.player.presentation.utils

import com.vk.dto.common.TimelineThumbs
import com.vk.tv.data.common.TvVideoResource
import com.vk.tv.domain.model.media.content.TvVideo
import app.tv.timeline.SegmentTimeline
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Null unless the resource is a TvVideoResource whose video carries thumbs.
 */
internal fun TvVideo.getTimelineThumbs(): TimelineThumbs? {
    return (resource as? TvVideoResource)?.video?.timelineThumbs
}

/**
 * Any zero count, zero frame size or empty links give null. Example: frequency 0, 100 s of content
 * and 50 thumbs give a 2 s step, and frequency 5 gives 5 s. span is columnCount times rowCount, so
 * 5 by 4 gives 20.
 */
internal fun TimelineThumbs.toThumbsInfo(
    contentDuration: Duration,
): SegmentTimeline? {
    return if (totalCount == 0 ||
        columnCount == 0 ||
        rowCount == 0 ||
        frameWidth == 0 ||
        frameHeight == 0 ||
        links.isEmpty()
    ) {
        null
    } else {
        // Without a frequency the thumbs are spread evenly over the whole content
        val thumbsDuration = if (frequency == 0) {
            contentDuration / totalCount
        } else {
            frequency.toDuration(DurationUnit.SECONDS)
        }

        SegmentTimeline(
            width = frameWidth,
            height = frameHeight,
            step = thumbsDuration,
            span = columnCount * rowCount,
            count = rowCount,
            urls = links,
        )
    }
}
