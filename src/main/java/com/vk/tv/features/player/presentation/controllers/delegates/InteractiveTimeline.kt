/*
 * Contract for a timeline that loads a chapter's interactive intervals and rebuilds progress
 * segments for a playback position, reporting rebuilt segments through a callback.
 */
package com.vk.tv.features.player.presentation.controllers.delegates

import com.vk.movika.sdk.base.model.Chapter
import app.tv.timeline.TvInteractiveSegment
import app.tv.timeline.TvRangeSegment

interface InteractiveTimeline {
    val segments: List<TvInteractiveSegment>
    val intervals: List<TvRangeSegment>

    fun clear()

    fun loadChapter(chapter: Chapter)
    fun updateSegments(position: Long?, completedIds: Set<String>, onUpdated: () -> Unit)
}
