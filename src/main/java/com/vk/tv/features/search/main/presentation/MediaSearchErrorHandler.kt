/*
 * Handles errors on a flow of (search type, search text, filters) triples and has the shape of a
 * flow catch action. It returns normally without rethrowing the cause or calling the collector.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.stats.CatalogVideoSearchType
import com.vk.tv.features.search.main.presentation.model.TvSearchFilters
import com.vk.tv.features.search.presentation.model.TvSearchText
import kotlinx.coroutines.flow.FlowCollector

internal class MediaSearchErrorHandler :
    suspend (FlowCollector<Triple<CatalogVideoSearchType, TvSearchText, TvSearchFilters>>, Throwable) -> Unit {
    /**
     * Because the cause is not rethrown, a caller that awaits this handler continues as if no
     * exception had occurred.
     */
    override suspend fun invoke(
        collector: FlowCollector<Triple<CatalogVideoSearchType, TvSearchText, TvSearchFilters>>,
        cause: Throwable,
    ) {
        // The error is ignored; nothing is emitted.
        MediaSearchResult.Failed
    }
}
