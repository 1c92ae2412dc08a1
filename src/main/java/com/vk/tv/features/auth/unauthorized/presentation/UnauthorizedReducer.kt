/*
 * Holds the screen's state, starting from IdleState. reduce folds effects into MainState, and
 * bindView pushes each MainState into the scene that the initial view state created.
 */
package com.vk.tv.features.auth.unauthorized.presentation

import binding.bind
import com.vk.mvi.core.base.BaseStateHolder

class UnauthorizedReducer :
    BaseStateHolder<UnauthorizedViewState, UnauthorizedEffect, UnauthorizedState>(
        UnauthorizedState.IdleState
    ) {
    override fun reduce(
        state: UnauthorizedState,
        effect: UnauthorizedEffect
    ): UnauthorizedState {
        return when (effect) {
            is UnauthorizedEffect.SetSection -> UnauthorizedState.MainState(
                effect.title,
                effect.type,
                TvUnauthorizedFocus.Default
            )

            // Each ClearEffect swaps in a new Requested focus; outside MainState the state is
            // returned unchanged.
            UnauthorizedEffect.ClearEffect -> if (state is UnauthorizedState.MainState) {
                state.copy(focus = TvUnauthorizedFocus.Requested())
            } else state
        }
    }

    /**
     * IdleState is never rendered; only MainState reaches the scene.
     */
    override fun bindView(state: UnauthorizedState, viewState: UnauthorizedViewState) {
        if (state is UnauthorizedState.MainState) {
            renderScene(viewState.state, state)
        }
    }

    /**
     * Binds each MainProps observable to one MainState property, so the view takes title, type and
     * focus from whichever MainState bindView renders.
     */
    override fun createInitialViewState(): UnauthorizedViewState {
        return UnauthorizedViewState(
            requestView {
                MainProps(
                    title = it.bind(UnauthorizedState.MainState::title),
                    type = it.bind(UnauthorizedState.MainState::type),
                    focus = it.bind(UnauthorizedState.MainState::focus)
                )
            }
        )
    }
}
