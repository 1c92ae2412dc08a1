/*
 * Keeps the author screen as one TvAuthorState that starts at IdleState. reduce maps each
 * AuthorIntent to the next state, and render pushes that state into exactly one of the three
 * observable views that createView builds. HeaderUpdated, HeaderFocused and ContentLoaded create a
 * new ErrorState, LoadingState or MainState, and the only field they carry over from the previous
 * state is menuState. The other intents copy new values into the current state or return it
 * unchanged. Because the state's class decides which view gets the update, the same fields live in
 * three parallel views.
 */
package com.vk.tv.features.author.presentation

import com.vk.mvi.core.base.BaseStateHolder
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState

class AuthorPresenter :
    BaseStateHolder<AuthorUiState, AuthorIntent, TvAuthorState>(IdleState) {

    override fun reduce(
        state: TvAuthorState,
        intent: AuthorIntent
    ): TvAuthorState = when (intent) {
        is AuthorIntent.HeaderUpdated -> ErrorState(
            topHeader = intent.topHeader,
            focus = intent.focus,
            menuState = state.menuState,
            isAuthorCatalogEnable = intent.catalogEnabled,
        )

        is AuthorIntent.HeaderFocused -> LoadingState(
            topHeader = intent.topHeader,
            focus = intent.focus,
            menuState = state.menuState,
            isAuthorCatalogEnable = intent.catalogEnabled,
        )

        is AuthorIntent.ContentLoaded -> MainState(
            topHeader = intent.topHeader,
            playlist = intent.playlist,
            videolistGroup = intent.videolistGroup,
            focus = intent.focus,
            menuState = state.menuState,
            isAuthorCatalogEnable = intent.catalogEnabled,
        )

        is AuthorIntent.CatalogEnabledChanged -> {
            // Only MainState and ErrorState take the catalog flag here. LoadingState and IdleState
            // pass through unchanged.
            when (state) {
                is MainState -> state.copy(
                    isAuthorCatalogEnable = intent.catalogEnabled
                )

                is ErrorState -> state.copy(
                    isAuthorCatalogEnable = intent.catalogEnabled
                )

                else -> state
            }
        }

        is AuthorIntent.PlaylistLoaded -> {
            // A playlist arriving in the Idle, Loading or Error state is discarded rather than
            // saved, so it is lost unless it comes again after ContentLoaded.
            when (state) {
                is MainState -> state.copy(playlist = intent.playlist)
                else -> state
            }
        }

        is AuthorIntent.VideolistGroupLoaded -> {
            when (state) {
                is MainState -> {
                    state.copy(videolistGroup = intent.videolistGroup)
                }

                else -> {
                    state
                }
            }
        }


        is AuthorIntent.GroupsLoaded -> {
            // This has the same effect as VideolistGroupLoaded above: both replace videolistGroup,
            // and only in a MainState.
            when (state) {
                is MainState -> {
                    state.copy(videolistGroup = intent.videolistGroup)
                }
                else -> {
                    state
                }
            }
        }

        is AuthorIntent.FocusReset -> {
            when (state) {
                is MainState -> {
                    state.copy(focus = ContentFocus())
                }

                else -> {
                    state
                }
            }
        }

        is AuthorIntent.MenuStateChanged -> {
            // COLLAPSED gives focus to a fresh ContentFocus, and every other menu state sets
            // NoFocus.
            val focus = when (intent.menuState) {
                TvMenuVisibleState.COLLAPSED -> ContentFocus()
                else -> NoFocus
            }
            // IdleState ignores a menu change, so a header or content intent that follows takes
            // Idle's own menuState. For example, COLLAPSED in a LoadingState keeps the header and
            // catalog flag and sets ContentFocus.
            when (state) {
                is ErrorState -> state.copy(focus = focus, menuState = intent.menuState)
                is MainState -> state.copy(focus = focus, menuState = intent.menuState)
                is LoadingState -> state.copy(focus = focus, menuState = intent.menuState)
                else -> state
            }
        }

        // Opened and Closed only move focus inside a MainState: Opened moves it to MenuFocus and
        // Closed moves it to PlaylistFocus.
        AuthorIntent.Opened -> {
            when (state) {
                is MainState -> state.copy(focus = MenuFocus())
                else -> state
            }
        }

        AuthorIntent.Closed ->
            when (state) {
                is MainState -> state.copy(focus = PlaylistFocus())
                else -> state
            }
    }

    /**
     * Each observeView block selects properties of one concrete state class. This works because
     * render sends a state only to the view built for its own class.
     */
    override fun createView(): AuthorUiState {
        return AuthorUiState(
            compactState = observeView {
                TvAuthorLoadingState(
                    topHeader = select(LoadingState::topHeader),
                    focus = select(LoadingState::focus),
                    menuState = select(LoadingState::menuState),
                    isAuthorCatalogEnable = select(LoadingState::isAuthorCatalogEnable),
                )
            },
            screenState = observeView {
                AuthorScreenState(
                    topHeader = select(MainState::topHeader),
                    playlist = select(MainState::playlist),
                    videolistGroup = select(MainState::videolistGroup),
                    focus = select(MainState::focus),
                    menuState = select(MainState::menuState),
                    isAuthorCatalogEnable = select(MainState::isAuthorCatalogEnable),
                )
            },
            headerState = observeView {
                AuthorStateProvider(
                    topHeader = select(ErrorState::topHeader),
                    focus = select(ErrorState::focus),
                    menuState = select(ErrorState::menuState),
                    isAuthorCatalogEnable = select(ErrorState::isAuthorCatalogEnable),
                )
            }
        )
    }

    /**
     * IdleState matches no branch, so no view receives anything until a header or content intent
     * produces a typed state.
     */
    override fun render(state: TvAuthorState, uiState: AuthorUiState) {
        when (state) {
            is ErrorState -> {
                uiState.headerState.pushState(state)
            }

            is LoadingState -> {
                uiState.compactState.pushState(state)
            }

            is MainState -> {
                uiState.screenState.pushState(state)
            }

            else -> {}
        }
    }
}
