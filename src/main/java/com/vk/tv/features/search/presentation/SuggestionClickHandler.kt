/*
 * Suggestion tap callback. It sends the suggestion click statistic before dispatching
 * SelectSuggestionAction, so the tracking call runs before the action reaches onAction.
 */
package com.vk.tv.features.search.presentation

import com.vk.tv.domain.model.suggestion.TvSuggestion

internal class SuggestionClickHandler(
    private val onAction: (SearchAction) -> Unit
) : (TvSuggestion) -> Unit {
    override fun invoke(suggestion: TvSuggestion) {
        SearchStatsTracker.trackSuggestionClick(suggestion)
        onAction(SelectSuggestionAction(suggestion))
    }
}
