/*
 * Screen state for all filters: either still preparing, or showing filters grouped by a string
 * key. Parcelize lets the state be saved in a Bundle.
 */
package com.vk.tv.features.allsearchfilters

import android.os.Parcelable
import com.vk.tv.domain.model.media.content.TvCatalogSearchFilter
import kotlinx.parcelize.Parcelize
import state.StateMarker

sealed interface TvAllFiltersState : StateMarker, Parcelable {

    @Parcelize
    data object Preparing : TvAllFiltersState

    @Parcelize
    data class Show(
        val filters: Map<String, List<TvCatalogSearchFilter>>,
    ) : TvAllFiltersState
}
