/*
 * Handles a chosen suggestion in three steps. It moves focus to the keyboard through the focus
 * map, reports the click to SearchStatistics, and then sends Select with the suggestion to the
 * search action callback.
 */
package com.vk.tv.features.search.main.presentation.searchview

import com.vk.tv.domain.model.suggestion.TvSuggestion
import com.vk.tv.features.search.main.presentation.SearchAction
import com.vk.tv.features.search.main.presentation.Select
import com.vk.tv.features.search.main.presentation.SearchStatistics
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup

/** Suggestion selection handler */
internal class SuggestionSelectListener(
    private val focusMap: FocusRequesterLookup,
    private val onAction: (SearchAction) -> Unit
) : (TvSuggestion) -> Unit {
    
    override fun invoke(suggestion: TvSuggestion) {
        onSuggestionSelected(suggestion)
    }
    
    fun onSuggestionSelected(suggestion: TvSuggestion) {
        // If keyboardFocus has no registered requester, only the focus step is skipped. Tracking
        // and the Select action still run.
        focusMap.findRequester(FocusTargets.keyboardFocus)?.requestFocus()
        SearchStatistics.trackSuggestionClick(suggestion)
        // Select is sent last, after focus and tracking. Any state change it causes therefore
        // happens once focus has already been moved to the keyboard.
        onAction(Select(suggestion))
    }
}
