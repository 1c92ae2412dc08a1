/*
 * Runs one media search for a (search type, query, filters) request and emits one Success result
 * with the returned container. The repository call is chosen by the first case that matches, in
 * order: a context search, a session search, a suggestion search, then a plain media search. If
 * the repository throws, the exception leaves invoke and nothing is emitted.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.stats.CatalogVideoSearchType
import com.vk.tv.features.search.main.presentation.model.SearchFilters
import com.vk.tv.features.search.main.presentation.model.SearchQuery
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield
import utils.TextHelper

internal class MediaSearchFlow(
    private val tripleRequest: Triple<CatalogVideoSearchType, SearchQuery, SearchFilters>,
    private val feature: TvSearchFeature,
    private val searchMediaParams: SearchMediaParams
) : suspend FlowCollector<MediaSearchResult>.() -> Unit {

    override suspend fun invoke(collector: FlowCollector<MediaSearchResult>) {
        // Let other coroutines run before the search starts.
        yield()

        val query = tripleRequest.second.text
        val source = tripleRequest.first
        // The value is read once into a local so that the null check and the session call below
        // use the same id.
        val sessionId = feature.sessionId

        // Order matters here. With an initial query and non-blank text, a session id or a Suggest
        // query is ignored. With blank text, a session id wins over everything else even if an
        // initial query is set.
        val container: TvMediaContainer = when {
            feature.initialQuery != null && TextHelper.isNotBlank(query) -> {
                // The context search gets no extra parameters and none of the request's filters.
                val params = emptyMap<String, String>()
                searchMediaParams.repository.searchWithContext(
                    query = query,
                    source = source,
                    params = params,
                    initialQuery = feature.initialQuery,
                )
            }
            sessionId != null -> {
                // The session search also drops the request's filters and passes the search type
                // under the name searchType.
                searchMediaParams.repository.searchInSession(
                    sessionId = sessionId,
                    query = query,
                    searchType = source,
                )
            }
            // This branch is reached only with no usable initial query and no session id. It sends
            // the suggestion object instead of the query text.
            tripleRequest.second is SearchQuery.Suggest -> {
                searchMediaParams.repository.suggestSearch(
                    suggest = (tripleRequest.second as SearchQuery.Suggest).suggestion,
                    filters = tripleRequest.third.filters,
                )
            }
            else -> {
                searchMediaParams.repository.searchMedia(
                    query = query,
                    source = tripleRequest.first,
                    filters = tripleRequest.third.filters,
                )
            }
        }

        // The type and query come from the request, but hasSearchContext is read only after the
        // repository call has resumed.
        collector.emit(
            MediaSearchResult.Success(
                hasSearchContext = feature.hasSearchContext,
                query = query,
                result = container,
                type = tripleRequest.first,
            )
        )
    }
}
