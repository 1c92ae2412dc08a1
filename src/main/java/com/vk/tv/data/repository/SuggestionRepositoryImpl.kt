/*
 * Reads search suggestions from the catalog API in three forms, and each returns whole lists
 * rather than single items.
 */
package com.vk.tv.data.repository

import com.vk.tv.data.network.catalog.CatalogRepository
import com.vk.tv.domain.model.stats.TvTrackCode
import com.vk.tv.domain.model.suggestion.TvSuggestion
import io.reactivex.rxjava3.core.Observable
import tv.domain.repository.TvSuggestionSource

class SuggestionRepositoryImpl(
    private val api: CatalogRepository,
) : TvSuggestionSource {

    /**
     * Requests with blank text and keeps only Recent suggestions. If none match, an empty list is
     * emitted.
     */
    override fun getRecommendations(): Observable<List<TvSuggestion>> {
        return api.loadSuggestions(text = "").map {
            it.filter { suggestion ->
                suggestion.type == TvSuggestion.Type.Recent
            }
        }
    }

    /**
     * Seeds the request with the suggestion's text and, when present, its track code text.
     */
    override fun getSimilarSuggestions(suggestion: TvSuggestion): Observable<List<TvSuggestion>> {
        return api.loadSuggestions(
            text = suggestion.text,
            trackCode = suggestion.trackCode?.let(TvTrackCode::textOf),
        )
    }

    /**
     * A null query is forwarded unchanged to the loader.
     */
    override fun getSuggestionsByQuery(query: String?): Observable<List<TvSuggestion>> {
        return api.loadSuggestions(
            text = query,
        )
    }
}
