/*
 * Handles a picked suggestion in three steps: it calls e() on the keyboard-key requester, logs the
 * click with SearchTracker, then sends
 * SelectSuggestion.create(SelectSuggestion.identity(suggestion)) to onAction.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.suggestion.TvSuggestion
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup

/**
 * Handles suggestion selection events
 */
internal class SuggestionSelectionHandler(
    private val focusMap: FocusRequesterLookup,
    private val onAction: (SearchIntent) -> Unit,
) : (TvSuggestion) -> Unit {

    override fun invoke(suggestion: TvSuggestion) = onSuggestionSelected(suggestion)

    fun onSuggestionSelected(suggestion: TvSuggestion) {
        // A null requester only skips e(); the tracking and onAction steps still run.
        focusMap.findRequester(TvSearchView.FocusKeys.keyboardKey())?.e()
        SearchTracker.trackSuggestionClick(suggestion)
        onAction(
            SelectSuggestion.create(
                SelectSuggestion.identity(suggestion),
            ),
        )
    }
}
