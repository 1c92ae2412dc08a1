/*
 * Keeps the logout screen's state. Each SetUserData replaces the state. createInitialViewState
 * builds the bindings once through LogoutViewMapper, and bindView renders every new state into
 * that scene.
 */
package com.vk.tv.features.auth.logout.presentation

import com.vk.mvi.core.base.BaseStateHolder
import com.vk.mvi.core.view.StateObservers
import binding.bind
import com.vk.tv.features.auth.logout.presentation.LogoutScreenModel.LogoutBinding

class LogoutViewModel : BaseStateHolder<LogoutScreenModel, LogoutAction2, TvLogoutState>(state = TvLogoutState()) {
    override fun reduce(state: TvLogoutState, action: LogoutAction2): TvLogoutState {
        // Builds a fresh state from the action alone and ignores the previous one, so name and
        // avatar are always replaced together.
        return when (action) {
            is LogoutAction2.SetUserData -> TvLogoutState(action.name, action.avatarUrl)
        }
    }

    override fun createInitialViewState(): LogoutScreenModel {
        return LogoutScreenModel(requestView(LogoutViewMapper))
    }

    override fun bindView(state: TvLogoutState, view: LogoutScreenModel) {
        renderScene(view.state, state)
    }

    /**
     * Feeds builder.bind with the name for the title slot and the nullable avatar URL for the
     * avatar slot.
     */
    private object LogoutViewMapper : (StateObservers.Builder<TvLogoutState>) -> LogoutBinding.MainBinding {
        override fun invoke(builder: StateObservers.Builder<TvLogoutState>): LogoutBinding.MainBinding {
            return LogoutBinding.MainBinding(
                logoutTitleView = builder.bind(TvLogoutState::name),
                avatarImageView = builder.bind(TvLogoutState::avatarUrl)
            )
        }
    }

}
