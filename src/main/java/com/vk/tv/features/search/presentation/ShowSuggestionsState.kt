/*
 * Data class, so equality and hashing compare text and items; toString is overridden to print
 * Show(...).
 */
package com.vk.tv.features.search.presentation

import com.vk.tv.domain.model.suggestion.TvSuggestion

data class ShowSuggestionsState(
    val text: String,
    val items: List<TvSuggestion>
) : SearchState {
    override fun toString(): String = "Show(text=$text, items=$items)"
}
