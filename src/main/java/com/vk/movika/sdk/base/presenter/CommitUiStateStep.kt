/*
 * Stores a new UI state in the presenter and rebuilds the presenter's logic state from it, but
 * only when it differs from the stored one.
 */
package com.vk.movika.sdk.base.presenter

import com.vk.movika.sdk.base.ui.GameUiState

internal class CommitUiStateStep(private val presenter: GamePresenter) {

    suspend fun emit(state: GameUiState) {
        val oldState = presenter.uiState
        val newState = state

        if (oldState != newState) {
            presenter.uiState = newState
            presenter.gameState = GamePresenter.buildGameLogicState(newState, null)
        }
    }
}
