/*
 * Holds the logout screen state, applies patches to it and pushes each new state into the bound
 * view state.
 */
package com.vk.tv.ui.logout

import app.logout.LogoutViewState
import com.vk.mvi.core.base.BaseStateHolder
import binding.bind

class LogoutReducer : BaseStateHolder<LogoutViewState, TvLogoutPatch, TvLogoutState>(TvLogoutState()) {

    /**
     * The only patch replaces name and avatarUrl together, so a patch with a null avatarUrl clears
     * any avatar set earlier.
     */
    override fun reduce(state: TvLogoutState, patch: TvLogoutPatch): TvLogoutState = when (patch) {
        is TvLogoutPatch.SetUserData -> {
            state.copy(
                name = patch.name,
                avatarUrl = patch.avatarUrl
            )
        }
    }

    /**
     * Binds logoutTitleView to name and avatarImageView to avatarUrl, so later states rendered
     * through bindView reach those views.
     */
    override fun createInitialViewState(): LogoutViewState {
        return LogoutViewState(
            requestView { builder ->
                LogoutViewState.Content.Main(
                    logoutTitleView = builder.bind(TvLogoutState::name),
                    avatarImageView = builder.bind(TvLogoutState::avatarUrl)
                )
            }
        )
    }

    override fun bindView(state: TvLogoutState, viewState: LogoutViewState) {
        renderScene(viewState.store, state)
    }
}
