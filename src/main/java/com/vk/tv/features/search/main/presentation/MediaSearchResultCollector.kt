/*
 * Handles each (search type, search text, filters) triple by passing only the type and the text's
 * string to the keyFunction held in searchMediaParams. The filters are not used.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.stats.CatalogVideoSearchType
import com.vk.tv.features.search.main.presentation.model.TvSearchFilters
import com.vk.tv.features.search.presentation.model.TvSearchText

internal class MediaSearchResultCollector(
    private val searchMediaParams: SearchMediaParams
) : suspend (Triple<CatalogVideoSearchType, TvSearchText, TvSearchFilters>) -> Unit {
    override suspend fun invoke(value: Triple<CatalogVideoSearchType, TvSearchText, TvSearchFilters>) {
        (searchMediaParams.keyFunction)(value.first, value.second.text)
    }
}
