/*
 * Predicate that is true when the latest container end time reaches requiredEndTime.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.model.Container

internal class MaxEndTimeAtLeastPredicate(
    private val defaultEndTime: Long,
    private val requiredEndTime: Long,
) : (List<Container>) -> Boolean {
    override fun invoke(containers: List<Container>): Boolean {
        // Missing end times and an empty list fall back to defaultEndTime; for example, end times
        // 5 and null with a default of 8 give 8.
        val maxEndTime = containers.maxOfOrNull { it.endTime ?: defaultEndTime } ?: defaultEndTime
        return maxEndTime >= requiredEndTime
    }
}
