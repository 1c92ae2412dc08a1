package com.vk.tv.features.exit

import com.vk.mvi.core.base.MviReducerBase

class TvExitStateReducer : MviReducerBase<TvExitViewState, TvExitSideEffect, TvExitState>(TvExitState) {

    override fun reduce(state: TvExitState, effect: TvExitSideEffect): TvExitState = state

    override fun createViewState(): TvExitViewState {
        return TvExitViewState(content = observe { TvExitContentProps })
    }

    override fun bindViewState(state: TvExitState, viewState: TvExitViewState) {
        update(viewState.content, state)
    }
}
