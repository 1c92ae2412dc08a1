/*
 * Holds the loading state as separate observable fields, one for each field of
 * CatalogViewState.Loading except the snackbar account, which has no stream here.
 */
package com.vk.tv.features.catalog.horizontal.presentation

import app.contracts.Store
import com.vk.mvi.core.ObservableState
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState

data class LoadingStateStreams(
    val focus: ObservableState<TvHorizontalCatalogFocus>,
    val isFocusable: ObservableState<Boolean>,
    val menuState: ObservableState<TvMenuVisibleState>
) : Store<CatalogViewState.Loading> {
    /**
     * Labels the output Loading, matching the state it stands for.
     */
    override fun toString(): String =
        "Loading(focus=$focus, isFocusable=$isFocusable, menuState=$menuState)"
}
