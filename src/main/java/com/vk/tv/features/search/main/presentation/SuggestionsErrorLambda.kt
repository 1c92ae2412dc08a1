/*
 * Fallback for a failed suggestions load: it records the failure and emits the original params and
 * text with an empty list, so downstream still receives a result.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.suggestion.TvSuggestion
import kotlinx.coroutines.flow.FlowCollector

internal class SuggestionsErrorLambda(
    private val feature: TvSearchFeature,
    private val params: SearchData,
    private val text: String,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Triple<SearchData, String, List<TvSuggestion>>>,
        error: Throwable
    ) {
        // The error itself is not inspected here.
        feature.performanceMeasure.onSuggestsFailed()
        val data = Triple(
            first = params,
            second = text,
            third = emptyList<TvSuggestion>()
        )
        collector.emit(data)
    }
}
