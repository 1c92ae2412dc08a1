/*
 * Holds the exit screen's fixed state: reduce returns the state it is given, and binding renders
 * that same state into the one content scene.
 */
package com.vk.tv.features.exit

import com.vk.mvi.core.base.BaseStateHolder

class TvExitStateReducer : BaseStateHolder<TvExitViewState, TvExitSideEffect, TvExitState>(TvExitState) {

    override fun reduce(state: TvExitState, effect: TvExitSideEffect): TvExitState = state

    override fun createInitialViewState(): TvExitViewState {
        // requestView creates the content scene that bindView later fills.
        return TvExitViewState(content = requestView { TvExitContentProps })
    }

    override fun bindView(state: TvExitState, viewState: TvExitViewState) {
        renderScene(viewState.content, state)
    }
}
