package com.vk.tv.features.info.presentation

import com.vk.mvi.core.base.BaseMviReducer
import observable.select

internal class TvInfoReducer : BaseMviReducer<TvInfoViewState, TvInfoInternalAction, TvInfoState>(
    state = TvInfoState()
) {

    override fun createViewState(): TvInfoViewState {
        return TvInfoViewState(
            state = sceneObservable { scope ->
                TvInfoViewState.LoadState.Loaded(
                    args = scope.select(TvInfoState::args)
                )
            }
        )
    }

    override fun reduce(state: TvInfoState, action: TvInfoInternalAction): TvInfoState {
        return when (action) {
            is TvInfoInternalAction.SetArgs -> {
                TvInfoState(
                    args = action.args
                )
            }
        }
    }

    override fun applyState(state: TvInfoState, viewState: TvInfoViewState) {
        updateScene(viewState.state, state)
    }
}
