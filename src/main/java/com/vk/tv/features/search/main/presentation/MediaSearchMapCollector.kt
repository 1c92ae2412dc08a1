/*
 * Adapts a triple collector to accept SearchData, turning each value into its input type, input
 * payload and options.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.stats.CatalogVideoSearchType
import kotlinx.coroutines.flow.FlowCollector
import search.SearchOptions
import search.SearchPayload

internal class MediaSearchMapCollector(
    private val delegate: FlowCollector<Triple<CatalogVideoSearchType, SearchPayload, SearchOptions>>,
) : FlowCollector<SearchData> {

    override suspend fun emit(value: SearchData) {
        // Mapping is one-to-one; no value is filtered or reordered.
        delegate.emit(Triple(value.inputType(), value.input().payload(), value.options()))
    }
}
