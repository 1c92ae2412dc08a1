/*
 * Loads suggestions for one query and emits them paired with the original params and text. The
 * payload picks the source: a Suggestion payload requests suggestions for its category, while any
 * other payload searches by the typed text. Loading is reported to the performance measure before
 * the emit.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.stats.CatalogVideoSearchType
import com.vk.tv.domain.model.suggestion.TvSuggestion
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield
import search.SearchPayload

internal class SuggestionsFetchLambda(
    private val payload: SearchPayload,
    private val suggestsParams: SuggestParams,
    private val inputType: CatalogVideoSearchType,
    private val text: String,
    private val feature: TvSearchFeature,
    private val params: SearchData
) {

    suspend operator fun invoke(collector: FlowCollector<Triple<SearchData, String, List<TvSuggestion>>>) {
        // yield checks for cancellation and lets other coroutines run before the repository call
        // starts.
        yield()
        // The smart cast to Suggestion in the else branch is what allows payload.suggestion().
        val suggestions = if (payload !is SearchPayload.Suggestion) {
            suggestsParams.repository().searchSuggestions(
                query = text,
                type = inputType
            )
        } else {
            suggestsParams.repository().suggestionsFor(
                category = payload.suggestion(),
                type = inputType
            )
        }
        feature.performanceMeasure.onSuggestsLoaded()
        collector.emit(
            Triple(
                first = params,
                second = text,
                third = suggestions
            )
        )
    }
}
