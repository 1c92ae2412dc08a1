/*
 * SearchEvent with suggestion items for a text; it compares by value and prints as Show(...).
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.suggestion.TvSuggestion

data class ShowSuggestions(
    val text: String,
    val items: List<TvSuggestion>
) : SearchEvent {
    override fun toString(): String = "Show(text=$text, items=$items)"
}
