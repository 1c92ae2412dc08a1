package com.vk.tv.features.search.presentation.model

import com.vk.tv.domain.model.media.TvMedia

/**
 * What the search shows for the current query.
 */
sealed interface TvSearchResult {
    object Loading : TvSearchResult

    object Empty : TvSearchResult

    data class MediaResults(val media: List<TvMedia>) : TvSearchResult

    data class MediaList(val media: List<TvMedia>) : TvSearchResult
}
