package com.vk.movika.sdk.base.utils

import com.vk.movika.sdk.base.model.Container

/**
 * Groups containers whose time spans overlap, in order of start time. A container without an end
 * runs to maxTime. For example, spans 0-2000, 1000-3000 and 5000-6000 give two groups: the first
 * two containers, then the third.
 */
internal fun Sequence<Container>.intersection(maxTime: Long): List<List<Container>> {
    val groups = mutableListOf<List<Container>>()
    var group = mutableListOf<Container>()
    var groupEnd = Long.MIN_VALUE
    sortedBy { it.startTime }.forEach { container ->
        val end = container.endTime ?: maxTime
        if (group.isNotEmpty() && container.startTime > groupEnd) {
            groups += group
            group = mutableListOf()
            groupEnd = Long.MIN_VALUE
        }
        group += container
        groupEnd = maxOf(groupEnd, end)
    }
    if (group.isNotEmpty()) groups += group
    return groups
}

internal fun List<Container>.intersection(maxTime: Long): List<List<Container>> =
    asSequence().intersection(maxTime)
