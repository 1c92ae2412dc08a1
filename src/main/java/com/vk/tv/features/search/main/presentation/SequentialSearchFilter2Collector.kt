/*
 * Checks each upstream value with TvSearchFeature.shouldSkipSearch and the held feature, and
 * forwards it only when no skip is reported; skipped values are dropped silently.
 */
package com.vk.tv.features.search.main.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class SequentialSearchFilter2Collector<T>(
    private val collector: FlowCollector<SearchData>,
    private val feature: TvSearchFeature,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Throws ClassCastException if upstream sends anything but SearchData.
        val searchData = value as SearchData
        if (!TvSearchFeature.shouldSkipSearch(feature, searchData)) {
            collector.emit(searchData)
        }
    }
}
