/*
 * Holds the main catalog state as one observable per field of CatalogViewState.Main, with the item
 * list exposed as groupedItems. Unlike LoadingStateStreams, it also has a stream for the nullable
 * snackbar account.
 */
package com.vk.tv.features.catalog.horizontal.presentation

import app.contracts.Store
import app.tv.catalog.TvHorizontalCatalogItem
import com.vk.mvi.core.ObservableState
import com.vk.tv.domain.model.account.TvAccount
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState

data class MainStateStreams(
    val groupedItems: ObservableState<List<TvHorizontalCatalogItem>>,
    val focus: ObservableState<TvHorizontalCatalogFocus>,
    val isFocusable: ObservableState<Boolean>,
    val menuState: ObservableState<TvMenuVisibleState>,
    val snackbarAccount: ObservableState<TvAccount?>
) : Store<CatalogViewState.Main> {
    /**
     * Labels the output Main, matching the state class it stands for.
     */
    override fun toString(): String =
        "Main(groupedItems=$groupedItems, focus=$focus, isFocusable=$isFocusable, menuState=$menuState" +
            ", snackbarAccount=$snackbarAccount)"
}
