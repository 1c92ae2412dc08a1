/*
 * Wraps an upstream flow of search data so that each collection sends every item through a
 * MediaSearchFilterCollector, which decides item by item what reaches the given collector.
 */
package com.vk.tv.features.search.main.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MediaSearchFilter(
    private val upstream: Flow<SearchData>,
    private val feature: TvSearchFeature,
) : Flow<SearchData> {
    override suspend fun collect(collector: FlowCollector<SearchData>) {
        upstream.collect(MediaSearchFilterCollector(collector, feature))
    }
}
