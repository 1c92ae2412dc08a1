/*
 * Search screen state: foreground flag, focus, popup text, query text, suggestions and content. As
 * a data class it is changed through copy, and focus is its only nullable field.
 */
package com.vk.tv.features.search.main.presentation

import app.contracts.State
import com.vk.tv.domain.model.suggestion.TvSuggestion
import tv.search.state.TvFocusState
import tv.search.state.TvSearchContentState
import tv.search.state.TvSearchText

internal data class TvSearchState(
    val foreground: Boolean,
    val focus: TvFocusState?,
    val popup: String,
    val text: TvSearchText,
    val suggestions: List<TvSuggestion>,
    val content: TvSearchContentState,
) : State
