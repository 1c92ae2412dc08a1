/*
 * Folds TvAuthorResult patches into AuthorState, starting from Empty. bindView then shows the
 * scene that matches the current state. Only four patches replace the state: Main, Header, Focus,
 * and a Loading patch over Main or Error. The other patches change one field of an existing Main
 * state and are dropped in any other state.
 */
package com.vk.tv.features.author.presentation

import binding.bind
import com.vk.mvi.core.view.StateObservers
import com.vk.mvi.core.base.BaseStateHolder

class TvAuthorReducer : BaseStateHolder<TvAuthorViewState, TvAuthorResult, AuthorState>(AuthorState.Empty) {
    override fun reduce(oldState: AuthorState, patch: TvAuthorResult): AuthorState {
        // Any patch that matches no branch below returns the old state unchanged.
        var mutableState = oldState
        when (patch) {
            is TvAuthorResult.Main -> {
                // Replaces the whole state, whatever it was before, including Error or Loading.
                mutableState = AuthorState.Main(patch.topHeader,
                    patch.playlist, patch.videolistGroup, patch.focus)
            }

            is TvAuthorResult.Playlist -> {
                // The patch is dropped unless the state is already Main. For example, a Playlist
                // patch arriving while the state is Empty leaves it Empty.
                if (mutableState is AuthorState.Main) {
                    mutableState = mutableState.copy(playlist = patch.playlist)
                }
            }

            is TvAuthorResult.VideoLists -> {
                if (mutableState is AuthorState.Main) {
                    mutableState = mutableState.copy(videolistGroup = patch.videolistGroup)
                }
            }

            is TvAuthorResult.Header -> {
                // A Header patch always moves to the Error state and keeps only the header; the
                // lists and focus of a previous Main state are lost.
                mutableState = AuthorState.Error(patch.topHeader)
            }
            is TvAuthorResult.Loading -> {
                // The flag is copied into the header of a Main or Error state. In the Loading or
                // Empty states the patch has no effect.
                if (mutableState is AuthorState.Main) {
                    mutableState = mutableState.copy(
                        topHeader = mutableState.topHeader.copy(isLoading = patch.isLoading)
                    )
                } else if (mutableState is AuthorState.Error) {
                    mutableState = mutableState.copy(
                        topHeader = mutableState.topHeader.copy(isLoading = patch.isLoading)
                    )
                }
            }
            is TvAuthorResult.Focus -> {
                // A Focus patch always moves to the Loading state, carrying only the header.
                mutableState = AuthorState.Loading(patch.topHeader)
            }
            is TvAuthorResult.Reset -> {
                // Each Reset creates a new Request. Request does not override equals, so two
                // Resets in a row still give focus values that are not equal.
                if (mutableState is AuthorState.Main) {
                    mutableState = mutableState.copy(
                        focus = TvAuthorFocus.Request()
                    )
                }
            }

            is TvAuthorResult.Empty ->{
                // This has the same effect as a VideoLists patch: it replaces videolistGroup only
                // when the state is Main.
                if (mutableState is AuthorState.Main) {
                    mutableState = mutableState.copy(
                        videolistGroup = patch.videolistGroup
                    )
                }
            }
        }
        return mutableState
    }

    /**
     * Builds three scenes, each bound to the properties of one AuthorState subtype: Error, Loading
     * and Main.
     */
    override fun createInitialViewState(): TvAuthorViewState {
        return TvAuthorViewState(
            bottomState = requestView { scope: StateObservers.Builder<AuthorState.Error> ->
                TvAuthorErrorState(scope.bind(AuthorState.Error::topHeader))
            },
            topHeaderState = requestView { scope: StateObservers.Builder<AuthorState.Loading> ->
                TvAuthorLoadingState(scope.bind(AuthorState.Loading::topHeader))
            },
            mainState = requestView { scope: StateObservers.Builder<AuthorState.Main> ->
                TvAuthorMainState(
                    scope.bind(AuthorState.Main::topHeader),
                    scope.bind(AuthorState.Main::playlist),
                    scope.bind(AuthorState.Main::videolistGroup),
                    scope.bind(AuthorState.Main::focus)
                )
            }
        )
    }

    override fun bindView(state: AuthorState, viewState: TvAuthorViewState) {
        // The Empty state, and any other unmatched state, renders nothing.
        when (state) {
            is AuthorState.Main -> {
                renderScene(viewState.mainState, state)
            }
            is AuthorState.Error -> {
                renderScene(viewState.bottomState, state)
            }
            is AuthorState.Loading -> {
                renderScene(viewState.topHeaderState, state)
            }
            else -> {}
        }
    }
}
