/*
 * Holds the immutable search screen state: an optional focus request, the query text, its
 * suggestions and the current result, which SearchStore's reducer replaces through copy.
 */
package com.vk.tv.features.search.presentation

import com.vk.tv.domain.model.suggestion.TvSuggestion
import com.vk.tv.features.search.presentation.model.TvFocusRequest
import com.vk.tv.features.search.presentation.model.TvSearchResult
import com.vk.tv.features.search.presentation.model.TvSearchText
import holder.MviState

data class TvSearchState(
    val focus: TvFocusRequest?,
    val text: TvSearchText,
    val suggestions: List<TvSuggestion>,
    val content: TvSearchResult
) : MviState
