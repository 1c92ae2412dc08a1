/*
 * Presents a SearchData flow as a flow of triples by collecting the upstream through
 * MediaSearchMapCollector.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.stats.CatalogVideoSearchType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import search.SearchOptions
import search.SearchPayload

internal class MediaSearchMapFlow(
    private val upstream: Flow<SearchData>
) : Flow<Triple<CatalogVideoSearchType, SearchPayload, SearchOptions>> {

    /**
     * Nothing is mapped until collection, and each collect call starts a fresh upstream
     * collection.
     */
    override suspend fun collect(collector: FlowCollector<Triple<CatalogVideoSearchType, SearchPayload, SearchOptions>>) {
        upstream.collect(MediaSearchMapCollector(collector))
    }
}
