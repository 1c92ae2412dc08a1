/*
 * Reports to the view's performance delegate that suggestions have loaded, but only for a
 * non-empty list.
 */
package com.vk.tv.features.search.main.presentation.searchview

import com.vk.tv.domain.model.suggestion.TvSuggestion
import com.vk.tv.features.search.main.presentation.utils.TvSearchPerformanceMeasureDelegate

internal class SuggestionsPerformanceRecord(
    private val suggestions: List<TvSuggestion>,
    private val view: TvSearchView,
) {
    operator fun invoke() {
        if (suggestions.isNotEmpty()) {
            with(view.performanceMeasureDelegate()) {
                (this as TvSearchPerformanceMeasureDelegate).onSuggestionsLoaded(view.measureKey())
            }
        }
    }
}
