/*
 * Project a chapter's interactive containers onto the seek bar. Both functions walk the container
 * groups produced by intersection(durationMs). For each group they take the earliest start and the
 * latest end, using durationMs for a container with no end time. setLabels puts one marker at the
 * middle of each span, and setRegions adds each span's start and end as two consecutive points.
 */
@file:JvmName("SeekBarUtilsKt")

package com.vk.movika.tools.controls.seekbar

import com.vk.movika.sdk.base.model.Chapter
import com.vk.movika.sdk.base.model.Container
import com.vk.movika.sdk.base.utils.interactiveContainersSequence
import com.vk.movika.sdk.base.utils.intersection
import com.vk.movika.tools.Point as LongPoint

fun setLabels(
    ui: SeekBarMiscUI,
    chapter: Chapter,
    ids: Set<String>,
    durationMs: Long
) {
    ui.removeAllLabels()
    chapter
        .interactiveContainersSequence
        .intersection(durationMs)
        .forEach { containers ->
            val startMs = containers.minOfOrNull(Container::startTime) ?: 0L
            val endMs = containers.maxOfOrNull { it.endTime ?: durationMs } ?: durationMs

            val containerIds = containers.map { it.id }.toSet()
            // A start of 10000 and an end of 16000 give a label at 13000; the integer halving
            // drops an odd millisecond.
            val centerMs = startMs + (endMs - startMs) / 2
            // The label is Completed as soon as any container in the group is listed in ids.
            val label = if (ids.any {  it in containerIds }) SeekBarMiscUI.Label.Completed else SeekBarMiscUI.Label.New
            ui.setLabel(centerMs, label)
        }
}

fun setRegions(
    seekBar: SeekBarView,
    chapter: Chapter,
    durationMs: Long
) {
    seekBar.removeAllPoints()
    seekBar.addPoints(
        chapter
            .interactiveContainersSequence
            .intersection(durationMs)
            .map { containers ->
                listOf(
                    LongPoint(containers.minOfOrNull(Container::startTime) ?: 0),
                    LongPoint(containers.maxOfOrNull { it.endTime ?: durationMs } ?: durationMs)
                )
            }
            .flatten()
    )
}
