package com.vk.tv.features.catalog.grid.presentation

import com.vk.mvi.core.base.BaseStateHolder
import com.vk.mvi.core.view.ViewStateScope.StateSelectorBuilder
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState

/**
 * Reduces catalog effects into a single CatalogGridState, starting from CollapsedState before any
 * content is known.
 */
class TvGridCatalogReducer :
    BaseStateHolder<CatalogGridFactories, CatalogEffect, CatalogGridState>(CatalogGridState.CollapsedState) {

    override fun reduce(
        state: CatalogGridState,
        patch: CatalogEffect
    ): CatalogGridState {
        return when (patch) {
            is CatalogEffect.MainStateUpdated -> {
                // Built from scratch whatever the current state, so it also leaves loading, error
                // and empty states; only the menu state is carried over and the empty-section flag
                // is reset.
                CatalogGridState.MainState(
                    main = patch.meta,
                    focus = patch.state,
                    isSectionEmpty = false,
                    menuState = state.menuState
                )
            }

            is CatalogEffect.MediasWithMeta -> {
                // A null meta keeps the current focus; medias arriving outside the main state are
                // dropped.
                when (state) {
                    is CatalogGridState.MainState -> state.copy(
                        main = state.main.copy(medias = patch.medias),
                        focus = patch.meta ?: state.focus,
                        isSectionEmpty = false
                    )

                    else -> state
                }
            }

            is CatalogEffect.ListsUpdated -> {
                when(state) {
                    is CatalogGridState.MainState -> state.copy(
                        main = state.main.copy(
                            blocks = patch.items,
                            medias = patch.medias,
                        ),
                        isSectionEmpty = false,
                    )
                    else -> state
                }
            }

            is CatalogEffect.Dismiss -> {
                // Dismiss replaces any state, including loaded content, with the error state; only
                // the menu state survives.
                CatalogGridState.ErrorState(
                    focus = TvGridCatalogFocus.Placeholder(),
                    menuState = state.menuState
                )
            }

            is CatalogEffect.LoadersShown -> {
                // Loading discards previous content and focus, keeping only the menu state.
                CatalogGridState.LoadingState(
                    isShowBlocks = patch.enabled,
                    column = patch.count,
                    loaders = patch.loaders,
                    focus = TvGridCatalogFocus.Placeholder(),
                    menuState = state.menuState
                )
            }

            is CatalogEffect.MenuVisibilityChanged -> {
                // A collapsed menu parks focus on a placeholder; any other menu state gives focus
                // to the grid instance.
                val focus = when (patch.state) {
                    TvMenuVisibleState.COLLAPSED -> TvGridCatalogFocus.Placeholder()
                    else -> TvGridCatalogFocus.Instance
                }
                // The initial CollapsedState and any other unlisted state are returned unchanged,
                // so a menu change received before content loads is not recorded there.
                when (state) {
                    is CatalogGridState.EmptyState -> state.copy(focus = focus, menuState = patch.state)
                    is CatalogGridState.ErrorState -> state.copy(focus = focus, menuState = patch.state)
                    is CatalogGridState.MainState -> state.copy(focus = focus, menuState = patch.state)
                    is CatalogGridState.LoadingState -> state.copy(focus = focus, menuState = patch.state)
                    else -> state
                }
            }

            // Refresh only moves focus to the placeholder; content stays until a later effect
            // replaces it.
            CatalogEffect.Refresh -> {
                when (state) {
                    is CatalogGridState.MainState -> state.copy(focus = TvGridCatalogFocus.Placeholder())
                    is CatalogGridState.EmptyState -> state.copy(focus = TvGridCatalogFocus.Placeholder())
                    is CatalogGridState.ErrorState -> state.copy(focus = TvGridCatalogFocus.Placeholder())
                    is CatalogGridState.LoadingState -> state.copy(focus = TvGridCatalogFocus.Placeholder())
                    else -> state
                }
            }

            is CatalogEffect.SectionLoaded -> {
                // Only a loaded main state keeps its content and is marked as empty; otherwise the empty state is shown.
                if (!patch.flag || state !is CatalogGridState.MainState) CatalogGridState.EmptyState(
                    model = patch.section,
                    focus = TvGridCatalogFocus.Placeholder(),
                    menuState = state.menuState
                ) else state.copy(
                    main = state.main.copy(
                        blocks = patch.items ?: state.main.blocks,
                    ),
                    isSectionEmpty = true
                )
            }

            is CatalogEffect.SheetVisibilityChanged -> when (state) {
                is CatalogGridState.MainState -> {
                    // With no group the value stays null, so the visibility is not stored
                    // anywhere.
                    state.copy(
                        main = state.main.copy(
                            group = state.main.group?.copy(subscribed = patch.visible)
                        )
                    )
                }

                else -> state
            }

            is CatalogEffect.HideBlock -> when (state) {
                is CatalogGridState.MainState -> {
                    // Every block whose id contains patch.blockId is dropped, so one effect can
                    // remove several blocks; outside the main state the effect is ignored.
                    state.copy(
                        main = state.main.copy(
                            blocks = state.main.blocks
                                .filterNot { it.block.id.contains(patch.blockId) }
                        )
                    )
                }

                else -> state
            }

            is CatalogEffect.OpenQrModal -> state.applyGroupFilter(patch)
            is CatalogEffect.CloseQrModal -> state.clearMain()
            is CatalogEffect.FilterToggled -> {
                // The filter sheet visibility and selected option are only tracked in the main
                // state; other states drop these effects.
                when (state) {
                    is CatalogGridState.MainState -> {
                        state.copy(main = state.main.copy(showFilterSheet = patch.flag))
                    }
                    else -> state
                }
            }
            is CatalogEffect.FilterOptionChanged -> {
                when (state) {
                    is CatalogGridState.MainState -> {
                        state.copy(main = state.main.copy(filterSelectedOption = patch.option))
                    }
                    else -> state
                }
            }
        }
    }


    /**
     * Clears the opened QR modal action; states other than the main state pass through unchanged.
     */
    fun CatalogGridState.clearMain() = when (this) {
        is CatalogGridState.MainState -> copy(
            main = main.copy(openedQrModalAction = null)
        )

        else -> this
    }

    /**
     * Stores the action from the patch as the opened QR modal; ignored outside the main state.
     */
    fun CatalogGridState.applyGroupFilter(
        patch: CatalogEffect.OpenQrModal
    ): CatalogGridState = when (this) {
        is CatalogGridState.MainState -> copy(
            main = main.copy(openedQrModalAction = patch.action)
        )

        else -> this
    }

    override fun createView(): CatalogGridFactories {
        val focusMenu = observeView(FocusMenuStateMapper)
        val focusModelMenu = observeView(ModelFocusMenuStateMapper)
        val gridState = observeView(GridStateMapper)
        val mainState = observeView(MainStateMapper)

        return CatalogGridFactories(
            errorStateFactory = focusMenu,
            loadingStateFactory = gridState,
            mainStateFactory = mainState,
            emptyStateFactory = focusModelMenu,
        )
    }

    /**
     * Each state subtype is pushed to the factory built for it in createView; the initial
     * CollapsedState renders nothing.
     */
    override fun render(
        state: CatalogGridState,
        factories: CatalogGridFactories
    ) {
        when (state) {
            is CatalogGridState.ErrorState -> {
                pushState(factories.errorStateFactory, state)
            }

            is CatalogGridState.LoadingState -> {
                pushState(factories.loadingStateFactory, state)
            }

            is CatalogGridState.MainState -> {
                pushState(factories.mainStateFactory, state)
            }

            is CatalogGridState.EmptyState -> {
                pushState(factories.emptyStateFactory, state)
            }

            else -> Unit
        }
    }
}

object FocusMenuStateMapper : (StateSelectorBuilder<CatalogGridState.ErrorState>) -> ErrorStateFactory {
    override fun invoke(builder: StateSelectorBuilder<CatalogGridState.ErrorState>): ErrorStateFactory {
        return ErrorStateFactory(
            focus = builder.select(CatalogGridState.ErrorState::focus),
            menu = builder.select(CatalogGridState.ErrorState::menuState),
        )
    }
}

object ModelFocusMenuStateMapper :
    (StateSelectorBuilder<CatalogGridState.EmptyState>) -> EmptyStateFactory {
    override fun invoke(builder: StateSelectorBuilder<CatalogGridState.EmptyState>): EmptyStateFactory {
        return EmptyStateFactory(
            id = builder.select(CatalogGridState.EmptyState::model),
            focus = builder.select(CatalogGridState.EmptyState::focus),
            menu = builder.select(CatalogGridState.EmptyState::menuState),
        )
    }
}

object GridStateMapper : (StateSelectorBuilder<CatalogGridState.LoadingState>) -> LoadingStateFactory {
    override fun invoke(builder: StateSelectorBuilder<CatalogGridState.LoadingState>): LoadingStateFactory {
        return LoadingStateFactory(
            enabled = builder.select(CatalogGridState.LoadingState::isShowBlocks),
            column = builder.select(CatalogGridState.LoadingState::column),
            loaders = builder.select(CatalogGridState.LoadingState::loaders),
            focus = builder.select(CatalogGridState.LoadingState::focus),
            menu = builder.select(CatalogGridState.LoadingState::menuState),
        )
    }
}

object MainStateMapper : (StateSelectorBuilder<CatalogGridState.MainState>) -> MainStateFactory {
    override fun invoke(builder: StateSelectorBuilder<CatalogGridState.MainState>): MainStateFactory {
        return MainStateFactory(
            section = builder.select(CatalogGridState.MainState::main),
            focus = builder.select(CatalogGridState.MainState::focus),
            sectionEmpty = builder.select(CatalogGridState.MainState::isSectionEmpty),
            menu = builder.select(CatalogGridState.MainState::menuState),
        )
    }
}
