/*
 * Holds TvInfoState, turns internal actions into new states and publishes them through a view
 * state. The view state is built once, with the Loaded scene's args bound to TvInfoState::args.
 * Each later reduction reaches the view through bindView and renderScene.
 */
package com.vk.tv.features.info.presentation

import com.vk.mvi.core.base.BaseStateHolder
import binding.bind

internal class TvInfoReducer : BaseStateHolder<TvInfoViewState, TvInfoInternalAction, TvInfoState>(
    state = TvInfoState()
) {

    override fun createInitialViewState(): TvInfoViewState {
        return TvInfoViewState(
            state = requestView { scope ->
                TvInfoViewState.LoadState.Loaded(
                    args = scope.bind(TvInfoState::args)
                )
            }
        )
    }

    override fun reduce(state: TvInfoState, action: TvInfoInternalAction): TvInfoState {
        return when (action) {
            is TvInfoInternalAction.SetArgs -> {
                // A new state is built rather than derived from the old one, because args is its
                // only field.
                TvInfoState(
                    args = action.args
                )
            }
        }
    }

    override fun bindView(state: TvInfoState, viewState: TvInfoViewState) {
        renderScene(viewState.state, state)
    }
}
