/*
 * Passes on only the SearchData values for which TvSearchFeature.shouldSkipSearch returns false.
 * Each collect wraps the downstream collector in a SequentialSearchFilter2Collector, which runs
 * that check.
 */
package com.vk.tv.features.search.main.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SequentialSearchFilter2(
    private val upstream: Flow<SearchData>,
    private val feature: TvSearchFeature,
) : Flow<SearchData> {

    override suspend fun collect(collector: FlowCollector<SearchData>) {
        upstream.collect(
            SequentialSearchFilter2Collector(
                collector = collector,
                feature = feature,
            ),
        )
    }
}
