/*
 * Event pairing the recognized query with the suggestions and media container that were combined
 * for it.
 */
package com.vk.tv.features.search.audio.presentation

import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.suggestion.TvSuggestion

class SearchResultEvent(
    val query: String,
    val suggestions: List<TvSuggestion>,
    val media: TvMediaContainer
) : ViewEvent
