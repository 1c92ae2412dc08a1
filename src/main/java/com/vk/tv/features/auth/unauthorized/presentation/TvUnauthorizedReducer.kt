/*
 * Reduces unauthorized-screen intents into state and renders Main state into the view scene.
 * Loaded always builds a fresh Main with Default focus and drops any earlier focus. RequestFocus
 * changes only Main, swapping in a new Requested instance. The scene's three observables are bound
 * to Main's title, type and focus.
 */
package com.vk.tv.features.auth.unauthorized.presentation

import binding.bind
import com.vk.mvi.core.base.BaseStateHolder

class TvUnauthorizedReducer :
    BaseStateHolder<TvUnauthorizedViewHolder, TvUnauthorizedIntent, TvUnauthorizedState>(
        state = TvUnauthorizedState.Initial
    ) {

    override fun reduce(
        state: TvUnauthorizedState,
        intent: TvUnauthorizedIntent
    ): TvUnauthorizedState {
        return when (intent) {
            is TvUnauthorizedIntent.Loaded -> {
                TvUnauthorizedState.Main(
                    title = intent.title,
                    type = intent.type,
                    focus = TvUnauthorizedFocus.Default,
                )
            }
            is TvUnauthorizedIntent.RequestFocus -> {
                when (state) {
                    is TvUnauthorizedState.Main -> {
                        // Even when focus is already Requested, the result is unequal to the old
                        // state, so each repeated request still counts as a change.
                        state.copy(focus = TvUnauthorizedFocus.Requested())
                    }
                    else -> state
                }
            }
        }
    }

    override fun createInitialViewState(): TvUnauthorizedViewHolder {
        return TvUnauthorizedViewHolder(
            state = requestView {
                TvUnauthorizedViewState(
                    titleProperty = it.bind(TvUnauthorizedState.Main::title),
                    typeProperty = it.bind(TvUnauthorizedState.Main::type),
                    focusProperty = it.bind(TvUnauthorizedState.Main::focus),
                )
            }
        )
    }

    override fun bindView(state: TvUnauthorizedState, viewHolder: TvUnauthorizedViewHolder) {
        // Initial is never rendered, because the scene's bindings read only Main properties.
        when (state) {
            is TvUnauthorizedState.Main -> {
                renderScene(viewHolder.state, state)
            }
            else -> {}
        }
    }
}
