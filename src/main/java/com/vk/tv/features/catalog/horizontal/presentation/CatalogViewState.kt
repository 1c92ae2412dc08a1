/*
 * Models the horizontal catalog screen as a closed set of states, each exposing the menu
 * visibility and an optional snackbar account so callers can read both without matching on the
 * subtype. Only Loading and Main carry focus data, and only Main carries the item list.
 */
package com.vk.tv.features.catalog.horizontal.presentation

import app.contracts.State
import com.vk.tv.features.catalog.horizontal.presentation.TvHorizontalCatalogFocus
import app.tv.catalog.TvHorizontalCatalogItem
import com.vk.tv.domain.model.account.TvAccount
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState

sealed interface CatalogViewState : State {
    val menuState: TvMenuVisibleState
    val snackbarAccount: TvAccount?

    object IdleState : CatalogViewState {
        // The idle state fixes the menu as collapsed and never has a snackbar account.
        override val menuState = TvMenuVisibleState.COLLAPSED
        override val snackbarAccount: TvAccount? = null
    }

    data class Loading(
        val focus: TvHorizontalCatalogFocus,
        val isFocusable: Boolean,
        override val menuState: TvMenuVisibleState,
        override val snackbarAccount: TvAccount? = null
    ) : CatalogViewState

    data class Error(
        override val menuState: TvMenuVisibleState,
        override val snackbarAccount: TvAccount? = null
    ) : CatalogViewState

    data class Main(
        val items: List<TvHorizontalCatalogItem>,
        val focus: TvHorizontalCatalogFocus,
        val isFocusable: Boolean,
        override val menuState: TvMenuVisibleState,
        override val snackbarAccount: TvAccount? = null
    ) : CatalogViewState
}
