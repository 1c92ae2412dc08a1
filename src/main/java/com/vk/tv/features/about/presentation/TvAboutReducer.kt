/*
 * Turns results into states and renders them: an InfoLoadedResult becomes Main, and bindView
 * pushes Main into the props observables built in createInitialViewState. Since there is only one
 * result type, the current state is ignored.
 */
package com.vk.tv.features.about.presentation

import binding.bind
import com.vk.mvi.core.base.BaseStateHolder

internal class TvAboutReducer : BaseStateHolder<TvAboutViewState, TvAboutResult, TvAboutState>(
    TvAboutState.InitialState
) {
    override fun reduce(
        currentState: TvAboutState,
        action: TvAboutResult
    ): TvAboutState = when (action) {
        is TvAboutResult.InfoLoadedResult -> TvAboutState.Main(
            action.isAsDialog,
            action.info
        )
    }

    override fun bindView(
        state: TvAboutState,
        viewState: TvAboutViewState
    ) {
        // Until the info loads, the state is InitialState, so nothing is rendered.
        when (state) {
            is TvAboutState.Main -> renderScene(viewState.props, state)
            is TvAboutState.InitialState -> Unit
        }
    }

    override fun createInitialViewState(): TvAboutViewState =
        TvAboutViewState(
            requestView {
                // Each observable tracks one Main property through bind.
                TvAboutProps(
                    it.bind(TvAboutState.Main::isAsDialog),
                    it.bind(TvAboutState.Main::info)
                )
            }
        )
}
