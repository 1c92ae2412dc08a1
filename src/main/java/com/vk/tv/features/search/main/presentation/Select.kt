/*
 * SearchAction that carries one TvSuggestion, declared as an inline value class.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.suggestion.TvSuggestion

@JvmInline
value class Select(val suggestion: TvSuggestion) : SearchAction
