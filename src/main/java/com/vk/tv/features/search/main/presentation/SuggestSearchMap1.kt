/*
 * Turns SearchData into triples of the data, its searchType and its request.suggestConfig, which
 * is the input shape SuggestSearchFlatMapLatest1 takes. Each collect wraps the downstream
 * collector in a SuggestSearchMap1Collector.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.stats.CatalogVideoSearchType
import suggest.SuggestConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SuggestSearchMap1(
    private val upstream: Flow<SearchData>,
) : Flow<Triple<SearchData, CatalogVideoSearchType, SuggestConfig>> {

    override suspend fun collect(collector: FlowCollector<Triple<SearchData, CatalogVideoSearchType, SuggestConfig>>) {
        upstream.collect(
            SuggestSearchMap1Collector(
                collector = collector,
            ),
        )
    }
}
