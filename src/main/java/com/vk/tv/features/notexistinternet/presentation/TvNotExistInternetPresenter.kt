/*
 * Reduces intents into a state holding one nullable focus: LoadScreen clears it and RetryLoading
 * sets a new TvNotExistInternetFocus. The initial view state binds that field into the Main model,
 * and bindView renders the scene from the latest state.
 */
package com.vk.tv.features.notexistinternet.presentation

import com.vk.mvi.core.base.BaseStateHolder
import binding.bind

internal class TvNotExistInternetPresenter :
    BaseStateHolder<TvNotExistInternetViewState, NotExistInternetIntent, TvNotExistInternetState>(
        state = TvNotExistInternetState(null),
    ) {

    /**
     * Starts from TvNotExistInternetState(null), so focus stays null until the first RetryLoading.
     */
    override fun reduce(state: TvNotExistInternetState, intent: NotExistInternetIntent): TvNotExistInternetState {
        return when (intent) {
            is NotExistInternetIntent.LoadScreen -> state.copy(
                focus = null,
            )
            is NotExistInternetIntent.RetryLoading -> state.copy(
                focus = TvNotExistInternetFocus(),
            )
        }
    }

    override fun createInitialViewState(): TvNotExistInternetViewState {
        return TvNotExistInternetViewState(
            requestView { builder ->
                TvNotExistInternetViewState.Model.Main(
                    focus = builder.bind(TvNotExistInternetState::focus),
                )
            },
        )
    }

    override fun bindView(state: TvNotExistInternetState, viewState: TvNotExistInternetViewState) {
        renderScene(viewState.state, state)
    }
}
