/*
 * Sealed set of inputs that CatalogReducer.reduce switches over exhaustively to move between its
 * Idle, Loading, Main and Error view states. Some events carry fresh catalog rows; others only
 * change focus, focusability, menu state or the account snackbar.
 */
package com.vk.tv.features.catalog.horizontal.presentation

import app.contracts.Effect
import app.tv.catalog.TvHorizontalCatalogItem
import com.vk.tv.domain.model.account.TvAccount
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState

internal sealed interface CatalogEvent : Effect {
    data class InitialCatalogLoaded(
        val items: List<TvHorizontalCatalogItem>,
    ) : CatalogEvent

    /**
     * Takes effect only while the catalog is in Main; it replaces both the rows and the focus at
     * once.
     */
    class ContentWithFocus(
        val items: List<TvHorizontalCatalogItem>,
        val focus: TvHorizontalCatalogFocus,
    ) : CatalogEvent

    data class ShowAccountChangedSnackbar(
        val snackbarAccount: TvAccount,
    ) : CatalogEvent

    data class Focusability(
        val focusable: Boolean,
    ) : CatalogEvent

    /**
     * Restores focus only in Loading or Main; it is ignored in Error and Idle.
     */
    object FocusGained : CatalogEvent

    object Shown : CatalogEvent

    data class MoreContentBlocksLoaded(
        val items: List<TvHorizontalCatalogItem>,
    ) : CatalogEvent

    data class MoreMediaForContentBlockLoaded(
        val item: TvHorizontalCatalogItem,
    ) : CatalogEvent

    /**
     * Matched as a prefix of block ids, so one id can remove several blocks.
     */
    data class HideBlock(
        val id: String,
    ) : CatalogEvent

    data class UpdateMenuState(
        val menuState: TvMenuVisibleState,
    ) : CatalogEvent

    data object AccountChangedSnackbarDismmissed : CatalogEvent

    object Collapsed : CatalogEvent

    /**
     * Moves the catalog into [CatalogViewState.ErrorState].
     */
    object Refresh : CatalogEvent
}
