/*
 * Serves suggestions from TvCatalogRepository. Searches pass the query unchanged, and related
 * lookups pass the suggestion's query along with its trackCode, which is wrapped in TvTrackCode
 * only when present.
 */
package com.vk.tv.data.repository

import com.vk.tv.data.network.catalog.rx.TvCatalogRepository
import com.vk.tv.domain.model.stats.TvTrackCode
import com.vk.tv.domain.model.suggestion.TvSuggestion
import domain.SuggestionRepository
import io.reactivex.rxjava3.core.Single

class TvSuggestionRepository(
    private val catalogService: TvCatalogRepository
) : SuggestionRepository {
    /**
     * Fetches with an empty query and keeps only items whose type is Recent, so other kinds
     * returned for "" are dropped.
     */
    override fun getRecentSuggestions(): Single<List<TvSuggestion>> =
        catalogService.loadSuggestions("").y { list ->
            list.filter { item ->
                item.type == TvSuggestion.Type.Recent
            }
        }

    override fun searchSuggestions(query: String): Single<List<TvSuggestion>> = catalogService.loadSuggestions(query)

    override fun getRelatedSuggestions(suggestion: TvSuggestion): Single<List<TvSuggestion>> =
        catalogService.loadSuggestionsByTrackCode(suggestion.query, suggestion.trackCode?.let { TvTrackCode(it) })
}
