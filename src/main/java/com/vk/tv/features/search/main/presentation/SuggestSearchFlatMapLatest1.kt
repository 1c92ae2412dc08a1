/*
 * Runs once for each (SearchData, search type, SuggestConfig) triple. It first resets
 * feature.suggestsController, then passes the collector to k_2.u together with an object built by
 * k_2 calls. Those calls wrap two lambdas: a SuggestionsFetchLambda that holds the search data,
 * type, config, params and fields, and a SuggestionsErrorLambda that shares the same search data
 * and fields.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.stats.CatalogVideoSearchType
import suggest.SuggestConfig
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.k_2

internal class SuggestSearchFlatMapLatest1(
    private val feature: TvSearchFeature,
    private val suggestsParams: SuggestParams,
) {

    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        value: Triple<SearchData, CatalogVideoSearchType, SuggestConfig>,
    ) {
        val searchData = value.first
        val searchType = value.second
        val predictionsStats = value.third
        // The reset runs before any k_2 call, so the controller is cleared before each new triple
        // is handled.
        feature.suggestsController.reset()
        val fieldsForSuggest = predictionsStats.fieldsForSuggest
        k_2.u(
            collector,
            k_2.g(
                k_2.C(
                    SuggestionsFetchLambda(
                        loadType = predictionsStats,
                        suggestsParams = suggestsParams,
                        searchType = searchType,
                        fieldsForSuggest = fieldsForSuggest,
                        feature = feature,
                        searchData = searchData,
                    ),
                ),
                SuggestionsErrorLambda(
                    feature = feature,
                    searchData = searchData,
                    fieldsForSuggest = fieldsForSuggest,
                ),
            ),
        )
    }
}
