package com.vk.tv.features.about.presentation

import binding.bind
import com.vk.mvi.core.base.MviReducer

internal class TvAboutReducer : MviReducer<TvAboutViewState, TvAboutResult, TvAboutState>(
    TvAboutState.InitialState
) {
    /**
     * Each InfoLoadedResult replaces the whole state with a new Main.
     */
    override fun reduce(
        currentState: TvAboutState,
        action: TvAboutResult
    ): TvAboutState = when (action) {
        is TvAboutResult.InfoLoadedResult -> TvAboutState.Main(
            action.isAsDialog,
            action.info
        )
    }

    override fun renderState(
        state: TvAboutState,
        viewState: TvAboutViewState
    ) {
        // InitialState binds nothing, so props stay unset until info loads.
        when (state) {
            is TvAboutState.Main -> bindProps(viewState.props, state)
            is TvAboutState.InitialState -> Unit
        }
    }

    override fun createInitialProps(): TvAboutViewState =
        TvAboutViewState(
            createObservable {
                // Each binding reads a field of Main; bindProps fills them when state is Main.
                TvAboutProps(
                    bind(TvAboutState.Main::isAsDialog),
                    bind(TvAboutState.Main::info)
                )
            }
        )
}
