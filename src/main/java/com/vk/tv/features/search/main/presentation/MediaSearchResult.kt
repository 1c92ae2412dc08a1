package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.media.container.TvMediaContainer

/**
 * The answer of one media search: the container found for the query, or a failure.
 */
internal sealed interface MediaSearchResult {
    object Failed : MediaSearchResult

    class Success(
        val query: String,
        val isNewSearch: Boolean,
        val container: TvMediaContainer,
    ) : MediaSearchResult
}
