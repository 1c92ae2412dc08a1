/*
 * Carries the recognized query with the suggestions and media container found for it.
 */
package com.vk.tv.features.search.audio.presentation

import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.suggestion.TvSuggestion

class ResultsEffect(
    val query: String,
    val suggestions: List<TvSuggestion>,
    val container: TvMediaContainer
) : SearchEffect
