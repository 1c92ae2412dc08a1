/*
 * Turns catalog events into a single CatalogViewState and pushes each new state into one of three
 * observed views. reduce builds a fresh Loading on Shown or Collapsed and a fresh Main on
 * InitialCatalogLoaded, and turns Refresh into Error. For the other events it copies the current
 * state, or returns it unchanged when the event does not fit that state's type.
 * createInitialViewState sets up one stream bundle per state type, and bindView routes each state
 * into the bundle for its type; IdleState, the starting state, is never pushed.
 */
package com.vk.tv.features.catalog.horizontal.presentation

import com.vk.mvi.core.base.BaseStateHolder
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState
import com.vk.tv.presentation.model.TvMediaLoader

internal class CatalogReducer : BaseStateHolder<HorizontalCatalogStateBundle, CatalogEvent, CatalogViewState>(CatalogViewState.IdleState) {

    override fun reduce(
        state: CatalogViewState,
        event: CatalogEvent,
    ): CatalogViewState =
        when (event) {
            is CatalogEvent.Shown -> {
                // Only the menu state survives from the previous state; focus is reset and the
                // catalog becomes focusable.
                CatalogViewState.Loading(
                    focus = TvHorizontalCatalogFocus.Focused(),
                    isFocusable = true,
                    menuState = state.menuState,
                )
            }

            is CatalogEvent.InitialCatalogLoaded -> {
                // The loaded rows replace any previous rows, while the menu state and any pending
                // account snackbar are carried over.
                CatalogViewState.Main(
                    items = event.items,
                    focus = TvHorizontalCatalogFocus.Focused(),
                    isFocusable = true,
                    menuState = state.menuState,
                    snackbarAccount = state.snackbarAccount,
                )
            }

            is CatalogEvent.MoreContentBlocksLoaded -> {
                state.appendBlocks(event)
            }

            is CatalogEvent.MoreMediaForContentBlockLoaded -> {
                state.addMediaToBlock(event)
            }

            is CatalogEvent.Focusability -> {
                // Error and Idle have no focusability field, so they pass through unchanged.
                when (state) {
                    is CatalogViewState.Loading -> {
                        state.copy(isFocusable = event.focusable)
                    }

                    is CatalogViewState.Main -> {
                        state.copy(isFocusable = event.focusable)
                    }

                    is CatalogViewState.Error,
                    is CatalogViewState.IdleState,
                    -> state
                }
            }

            is CatalogEvent.ContentWithFocus -> {
                // Rows that arrive during Loading are dropped here; only Main accepts them.
                if (state is CatalogViewState.Main) {
                    state.copy(
                        items = event.items,
                        focus = event.focus,
                    )
                } else {
                    state
                }
            }

            is CatalogEvent.FocusGained -> {
                when (state) {
                    is CatalogViewState.Loading -> {
                        state.copy(focus = TvHorizontalCatalogFocus.Focused())
                    }

                    is CatalogViewState.Main -> {
                        state.copy(focus = TvHorizontalCatalogFocus.Focused())
                    }

                    is CatalogViewState.Error,
                    is CatalogViewState.IdleState,
                    -> state
                }
            }

            is CatalogEvent.UpdateMenuState -> {
                // A collapsed menu hands focus back to the catalog; any other menu state parks the
                // catalog at Idle.
                val catalogFocus =
                    if (event.menuState == TvMenuVisibleState.COLLAPSED) {
                        TvHorizontalCatalogFocus.Focused()
                    } else {
                        TvHorizontalCatalogFocus.Idle
                    }

                // Error records the menu state but has no focus to change. IdleState ignores the
                // update entirely, so a menu change that arrives before Shown is not kept.
                when (state) {
                    is CatalogViewState.Loading -> {
                        state.copy(
                            focus = catalogFocus,
                            menuState = event.menuState,
                        )
                    }

                    is CatalogViewState.Main -> {
                        state.copy(
                            focus = catalogFocus,
                            menuState = event.menuState,
                        )
                    }

                    is CatalogViewState.Error -> {
                        state.copy(menuState = event.menuState)
                    }

                    is CatalogViewState.IdleState -> state
                }
            }

            is CatalogEvent.Refresh -> {
                // Rows and focus are discarded; only the menu state is carried into the error.
                CatalogViewState.Error(
                    menuState = state.menuState,
                )
            }

            is CatalogEvent.Collapsed -> {
                CatalogViewState.Loading(
                    focus = TvHorizontalCatalogFocus.Focused(),
                    isFocusable = true,
                    menuState = state.menuState,
                )
            }

            is CatalogEvent.AccountChangedSnackbarDismmissed -> {
                when (state) {
                    is CatalogViewState.Loading -> state.copy(snackbarAccount = null)
                    is CatalogViewState.Main -> state.copy(snackbarAccount = null)
                    else -> state
                }
            }

            is CatalogEvent.ShowAccountChangedSnackbar -> {
                when (state) {
                    is CatalogViewState.Loading -> {
                        state.copy(snackbarAccount = event.snackbarAccount)
                    }

                    is CatalogViewState.Main -> {
                        state.copy(snackbarAccount = event.snackbarAccount)
                    }
                    else -> state
                }
            }

            is CatalogEvent.HideBlock -> {
                if (state is CatalogViewState.Main) {
                    state.copy(
                        items =
                        state.items.filterNot {
                            // Prefix match: with id "promo", blocks "promo" and "promo_2" are both
                            // removed. Blocks whose id is null are kept, because null compared
                            // with true is false. Focus is then reset, since the removed block may
                            // have held it.
                            it.id?.startsWith(event.id) == true
                        },
                        focus = TvHorizontalCatalogFocus.Focused(),
                    )
                } else {
                    state
                }
            }
        }

    private fun CatalogViewState.appendBlocks(
        event: CatalogEvent.MoreContentBlocksLoaded,
    ): CatalogViewState {
        // Paging results that arrive outside Main are discarded.
        if (this !is CatalogViewState.Main) return this
        // Existing rows whose hasItemId is false are dropped before the new page is appended. For
        // example, three rows with one failing that check, plus two new rows, give four rows.
        val items =
            items
                .filter { it.hasItemId }
                .toMutableList()
        // The new blocks go after the kept ones, so the existing order is preserved.
        items.addAll(event.items)

        // The new MainState is built from focus, focusability, menu state and snackbarAccount.
        return CatalogViewState.Main(
            items = items,
            focus = focus,
            isFocusable = isFocusable,
            menuState = menuState,
            snackbarAccount = snackbarAccount,
        )
    }

    private fun CatalogViewState.addMediaToBlock(
        event: CatalogEvent.MoreMediaForContentBlockLoaded,
    ): CatalogViewState {
        // Media for a block that arrive outside Main are discarded.
        if (this !is CatalogViewState.Main) return this
        val items =
            this.items.map { block ->
                if (block.id == event.item.id) {
                    // TvMediaLoader entries are removed before the new media are appended. For
                    // example, [a, b, loader] plus [c, d] gives [a, b, c, d]. Every block with an
                    // equal id gets the update; if no id matches, the rows stay as they are,
                    // wrapped in a new copy.
                    val mediaList =
                        block.items
                            .filterNot { it is TvMediaLoader }
                            .toMutableList()
                            .apply {
                                addAll(event.item.items)
                            }
                    block.copy(items = mediaList)
                } else {
                    block
                }
            }

        return copy(items = items)
    }

    /**
     * Each observeView ties one state subtype to a bundle whose streams select single fields, so a
     * field change reaches only its own stream. ErrorStateUpdater selects no fields.
     */
    override fun createInitialViewState(): HorizontalCatalogStateBundle =
        HorizontalCatalogStateBundle(
            errorState = observeView<CatalogViewState.Error, ErrorStateUpdater> { ErrorStateUpdater },
            loadingState =
            observeView<CatalogViewState.Loading, LoadingStateStreams> {
                LoadingStateStreams(
                    focus = select(CatalogViewState.Loading::focus),
                    isFocusable = select(CatalogViewState.Loading::isFocusable),
                    menuState = select(CatalogViewState.Loading::menuState),
                )
            },
            mainState =
            observeView<CatalogViewState.Main, MainStateStreams> {
                MainStateStreams(
                    groupedItems = select(CatalogViewState.Main::items),
                    focus = select(CatalogViewState.Main::focus),
                    isFocusable = select(CatalogViewState.Main::isFocusable),
                    menuState = select(CatalogViewState.Main::menuState),
                    snackbarAccount = select(CatalogViewState.Main::snackbarAccount),
                )
            },
        )

    override fun bindView(
        state: CatalogViewState,
        view: HorizontalCatalogStateBundle,
    ) {
        // The branch is exhaustive over the sealed state, so a new state type must be routed here;
        // IdleState has no view and is skipped.
        when (state) {
            is CatalogViewState.Error -> pushState(view.errorState, state)
            is CatalogViewState.Loading -> pushState(view.loadingState, state)
            is CatalogViewState.Main -> pushState(view.mainState, state)
            is CatalogViewState.IdleState -> Unit
        }
    }
}
