/*
 * Holds the logout screen state, starting from an empty TvLogoutState. SetUserData messages
 * replace the whole state, and each render pushes it into the Main scene, whose title and avatar
 * observables are bound to name and avatarUrl.
 */
package com.vk.tv.features.auth.logout.presentation

import binding.bind
import com.vk.mvi.core.base.BaseStateHolder

class LogoutViewModel2 : BaseStateHolder<LogoutView, LogoutMsg, TvLogoutState>(TvLogoutState()) {
    override fun createInitialViewState(): LogoutView {
        return LogoutView(
            requestView {
                LogoutView.ViewState.Main(
                    logoutTitleView = it.bind(TvLogoutState::name),
                    avatarImageView = it.bind(TvLogoutState::avatarUrl),
                )
            }
        )
    }

    override fun bindView(state: TvLogoutState, view: LogoutView) {
        renderScene(view.view, state)
    }

    override fun reduce(state: TvLogoutState, msg: LogoutMsg): TvLogoutState {
        // The previous state is ignored, because both fields come from the message.
        return when (msg) {
            is LogoutMsg.SetUserData -> TvLogoutState(msg.name, msg.avatarUrl)
        }
    }
}
