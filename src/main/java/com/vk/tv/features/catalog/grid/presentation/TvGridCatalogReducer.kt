/*
 * Reduces catalog grid effects into one of several screen states and hands each resulting state to
 * a view-state factory chosen by its subtype. reduce maps the current CatalogGridState and an
 * incoming CatalogEffect to the next state, starting from CollapsedState. createInitialViewState
 * builds four factories by passing mappers to observeView, and bindView pushes each state into the
 * factory that matches its subtype. When reduce builds a new Main, Error, Loading or Empty state,
 * it copies state.menuState into it, so the menu state carries over when the screen changes.
 * Subtypes outside the four bound branches are never pushed.
 */
package com.vk.tv.features.catalog.grid.presentation

import com.vk.mvi.core.base.BaseStateHolder
import com.vk.mvi.core.view.StateDispatcher.StateSelectorBuilder
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState

internal class TvGridCatalogReducer :
    BaseStateHolder<CatalogGridFactories, CatalogEffect, CatalogGridState>(CatalogGridState.CollapsedState) {

    /**
     * Effects that only edit Main content return the state unchanged in any other subtype, so a
     * ListsUpdated that arrives during Loading is dropped rather than kept for later.
     */
    override fun reduce(
        state: CatalogGridState,
        patch: CatalogEffect
    ): CatalogGridState {
        return when (patch) {
            is CatalogEffect.MainStateUpdated -> {
                // This replaces any current state with a fresh Main and resets isSectionEmpty to
                // false. A null meta falls back to a new Placeholder focus.
                CatalogGridState.Main(
                    main = patch.state,
                    focus = patch.meta ?: GridEvent.Placeholder(),
                    isSectionEmpty = false,
                    menuState = state.menuState
                )
            }

            is CatalogEffect.MediasWithMeta -> {
                // Unlike MainStateUpdated, a null meta here keeps the existing focus instead of
                // resetting it.
                when (state) {
                    is CatalogGridState.Main -> state.copy(
                        main = state.main.copy(medias = patch.medias),
                        focus = patch.meta ?: state.focus,
                        isSectionEmpty = false
                    )

                    else -> state
                }
            }

            is CatalogEffect.ListsUpdated -> {
                // Blocks and medias are replaced together, and focus is left as it was.
                when(state) {
                    is CatalogGridState.Main -> state.copy(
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
                // Dismiss switches to Error from every subtype and keeps only the menu state.
                CatalogGridState.Error(
                    focus = GridEvent.Placeholder(),
                    menuState = state.menuState
                )
            }

            is CatalogEffect.LoadersShown -> {
                // The loader count goes into column and enabled goes into isShowBlocks. Any
                // previous Main content is discarded.
                CatalogGridState.Loading(
                    isShowBlocks = patch.enabled,
                    column = patch.count,
                    loaders = patch.loaders,
                    focus = GridEvent.Placeholder(),
                    menuState = state.menuState
                )
            }

            is CatalogEffect.MenuVisibilityChanged -> {
                // Only COLLAPSED yields Placeholder focus, and every other menu state yields
                // GridEvent.Instance.
                val focus = when (patch.state) {
                    TvMenuVisibleState.COLLAPSED -> GridEvent.Placeholder()
                    else -> GridEvent.Instance
                }
                // Subtypes not listed here ignore the change entirely, keeping both their old
                // focus and their old menu state.
                when (state) {
                    is CatalogGridState.Empty -> state.copy(focus = focus, menuState = patch.state)
                    is CatalogGridState.Error -> state.copy(focus = focus, menuState = patch.state)
                    is CatalogGridState.Main -> state.copy(focus = focus, menuState = patch.state)
                    is CatalogGridState.Loading -> state.copy(focus = focus, menuState = patch.state)
                    else -> state
                }
            }

            // Refresh only swaps focus for a new Placeholder, leaving content and menu state
            // untouched.
            CatalogEffect.Refresh -> {
                when (state) {
                    is CatalogGridState.Main -> state.copy(focus = GridEvent.Placeholder())
                    is CatalogGridState.Empty -> state.copy(focus = GridEvent.Placeholder())
                    is CatalogGridState.Error -> state.copy(focus = GridEvent.Placeholder())
                    is CatalogGridState.Loading -> state.copy(focus = GridEvent.Placeholder())
                    else -> state
                }
            }

            is CatalogEffect.SectionLoaded -> {
                // Only a loaded main state keeps its content and is marked as empty; otherwise the empty state is shown.
                if (!patch.flag || state !is CatalogGridState.Main) CatalogGridState.Empty(
                    model = patch.section,
                    focus = GridEvent.Placeholder(),
                    menuState = state.menuState
                ) else state.copy(
                    main = state.main.copy(
                        blocks = patch.items ?: state.main.blocks,
                    ),
                    isSectionEmpty = true
                )
            }

            is CatalogEffect.SheetVisibilityChanged -> when (state) {
                is CatalogGridState.Main -> {
                    // The safe call leaves a null group as null, so the visibility flag is only
                    // recorded when a group exists.
                    state.copy(
                        main = state.main.copy(
                            group = state.main.group?.copy(subscribed = patch.visible)
                        )
                    )
                }

                else -> state
            }

            is CatalogEffect.HideBlock -> when (state) {
                is CatalogGridState.Main -> {
                    // The match uses substring containment, not equality, so blockId "12" removes
                    // sections with ids "12" and "a12b" alike.
                    state.copy(
                        main = state.main.copy(
                            blocks = state.main.blocks
                                .filterNot { it.section.id.contains(patch.blockId) }
                        )
                    )
                }

                else -> state
            }

            is CatalogEffect.OpenQrModal -> state.applyGroupFilter(patch)
            is CatalogEffect.CloseQrModal -> state.clearMain()
            is CatalogEffect.FilterToggled -> {
                when (state) {
                    is CatalogGridState.Main -> {
                        // Sheet visibility is stored only in Main, and the toggle is lost in any
                        // other subtype.
                        state.copy(main = state.main.copy(showFilterSheet = patch.flag))
                    }
                    else -> state
                }
            }
            is CatalogEffect.FilterOptionChanged -> {
                when (state) {
                    is CatalogGridState.Main -> {
                        // The selected filter option is stored only in Main.
                        state.copy(main = state.main.copy(filterSelectedOption = patch.option))
                    }
                    else -> state
                }
            }
        }
    }


    /**
     * Handles CloseQrModal by clearing openedQrModalAction. Outside Main the state is returned as
     * is.
     */
    fun CatalogGridState.clearMain() = when (this) {
        is CatalogGridState.Main -> copy(
            main = main.copy(openedQrModalAction = null)
        )

        else -> this
    }

    /**
     * Handles OpenQrModal by storing the patch's qrModalAction in Main. In any other subtype the
     * open request is dropped.
     */
    fun CatalogGridState.applyGroupFilter(
        patch: CatalogEffect.OpenQrModal
    ): CatalogGridState = when (this) {
        is CatalogGridState.Main -> copy(
            main = main.copy(openedQrModalAction = patch.qrModalAction)
        )

        else -> this
    }

    /**
     * Each factory comes from passing a mapper to observeView, and the pairing follows the
     * mapper's return type rather than its name. FocusMenuStateMapper feeds the error factory,
     * ModelFocusMenuStateMapper the empty factory, and GridStateMapper the loading factory.
     */
    override fun createInitialViewState(): CatalogGridFactories {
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

    override fun bindView(
        state: CatalogGridState,
        factories: CatalogGridFactories
    ) {
        // Routes each state to the factory built for its subtype, so a new subtype needs both a
        // factory in createInitialViewState and a branch here.
        when (state) {
            is CatalogGridState.Error -> {
                pushState(factories.errorStateFactory, state)
            }

            is CatalogGridState.Loading -> {
                pushState(factories.loadingStateFactory, state)
            }

            is CatalogGridState.Main -> {
                pushState(factories.mainStateFactory, state)
            }

            is CatalogGridState.Empty -> {
                pushState(factories.emptyStateFactory, state)
            }

            else -> Unit
        }
    }
}

/**
 * Selects focus and menuState from an Error state into the error factory.
 */
internal object FocusMenuStateMapper : (StateSelectorBuilder<CatalogGridState.Error>) -> ErrorStateFactory {
    override fun invoke(builder: StateSelectorBuilder<CatalogGridState.Error>): ErrorStateFactory {
        return ErrorStateFactory(
            focus = builder.select(CatalogGridState.Error::focus),
            menuState = builder.select(CatalogGridState.Error::menuState),
        )
    }
}

internal object ModelFocusMenuStateMapper :
    (StateSelectorBuilder<CatalogGridState.Empty>) -> EmptyStateFactory {
    override fun invoke(builder: StateSelectorBuilder<CatalogGridState.Empty>): EmptyStateFactory {
        // The Empty state's model property is exposed to the factory under the name section.
        return EmptyStateFactory(
            section = builder.select(CatalogGridState.Empty::model),
            focus = builder.select(CatalogGridState.Empty::focus),
            menuState = builder.select(CatalogGridState.Empty::menuState),
        )
    }
}

internal object GridStateMapper : (StateSelectorBuilder<CatalogGridState.Loading>) -> LoadingStateFactory {
    override fun invoke(builder: StateSelectorBuilder<CatalogGridState.Loading>): LoadingStateFactory {
        // Passes all five Loading properties through, including the column count taken from the
        // LoadersShown effect.
        return LoadingStateFactory(
            isShowBlocks = builder.select(CatalogGridState.Loading::isShowBlocks),
            column = builder.select(CatalogGridState.Loading::column),
            loaders = builder.select(CatalogGridState.Loading::loaders),
            focus = builder.select(CatalogGridState.Loading::focus),
            menuState = builder.select(CatalogGridState.Loading::menuState),
        )
    }
}

internal object MainStateMapper : (StateSelectorBuilder<CatalogGridState.Main>) -> MainStateFactory {
    override fun invoke(builder: StateSelectorBuilder<CatalogGridState.Main>): MainStateFactory {
        // Exposes isSectionEmpty alongside main, so the view can tell a loaded-but-empty section
        // from a normal one while still keeping its blocks.
        return MainStateFactory(
            main = builder.select(CatalogGridState.Main::main),
            focus = builder.select(CatalogGridState.Main::focus),
            isSectionEmpty = builder.select(CatalogGridState.Main::isSectionEmpty),
            menuState = builder.select(CatalogGridState.Main::menuState),
        )
    }
}
