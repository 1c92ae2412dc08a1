/*
 * Builds one triple for each incoming SearchData from the value, its searchType and its
 * request.suggestConfig, then emits it; nothing is filtered.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.stats.CatalogVideoSearchType
import suggest.SuggestConfig
import kotlinx.coroutines.flow.FlowCollector

internal class SuggestSearchMap1Collector<T>(
    private val collector: FlowCollector<Triple<SearchData, CatalogVideoSearchType, SuggestConfig>>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Throws ClassCastException if upstream sends anything but SearchData.
        val searchData = value as SearchData
        val triple = Triple(
            first = searchData,
            second = searchData.searchType,
            third = searchData.request.suggestConfig,
        )
        collector.emit(triple)
    }
}
