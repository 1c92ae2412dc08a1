package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.suggestion.TvSuggestion

/**
 * View state that holds a text string and a list of suggestions.
 */
internal data class Show(
    val text: String,
    val items: List<TvSuggestion>,
) : ViewState
