package com.vk.tv.features.allsearchfilters

import com.vk.tv.domain.model.media.content.TvCatalogSearchFilter

/**
 * What the all-filters view asks its fragment to do.
 */
sealed interface AllFiltersAction {
    data object Close : AllFiltersAction

    /**
     * Carries every filter shown, each with its selection as the user left it.
     */
    data class Apply(val filters: List<TvCatalogSearchFilter>) : AllFiltersAction

    data object Reset : AllFiltersAction
}
