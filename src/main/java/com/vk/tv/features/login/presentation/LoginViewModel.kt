/*
 * Turns LoginAction patches into LoginState in reduce, then sends each state to the scene binder
 * for its subtype. The view state holds one binder per scene, built in createInitialViewState, and
 * bindView chooses among them by the current state's type.
 */
package com.vk.tv.features.login.presentation

import binding.bind
import com.vk.mvi.core.base.BaseStateHolder
import com.vk.mvi.core.view.StateObservers
import com.vk.tv.domain.model.TvUrl

class LoginViewModel : BaseStateHolder<LoginViewState, LoginAction, LoginState>(
    state = LoginState.Login(null, TvUrl.EMPTY)
) {

    /**
     * The result depends only on the action and never on the previous state, so any scene can move
     * to any other. For example, Reset after UpdateAccount yields HiddenState, and a null
     * avatarUrl becomes an empty TvUrl.
     */
    override fun reduce(state: LoginState, action: LoginAction): LoginState {
        return when (action) {
            is LoginAction.UpdateQrCode -> LoginState.Login(
                action.bitmapQr,
                action.shortUrl
            )
            is LoginAction.UpdateAccount -> LoginState.Confirmation(
                TvUrl(action.account.avatarUrl.orEmpty()),
                action.account.name,
                action.account.firstName,
            )
            is LoginAction.Reset -> LoginState.HiddenState
        }
    }

    override fun createInitialViewState(): LoginViewState {
        return LoginViewState(
            qrState = requestView { scope: StateObservers.Builder<LoginState.Login> ->
                Login(
                    bitmapQr = scope.bind(LoginState.Login::bitmapQr),
                    shortUrl = scope.bind(LoginState.Login::shortUrl)
                )
            },
            confirmationState = requestView { scope: StateObservers.Builder<LoginState.Confirmation> ->
                Confirmation(
                    avatarUrl = scope.bind(LoginState.Confirmation::avatarUrl),
                    name = scope.bind(LoginState.Confirmation::name),
                    shortName = scope.bind(LoginState.Confirmation::shortName),
                )
            },
            dismissedState = requestView { _: StateObservers.Builder<LoginState.HiddenState> -> DismissedViewState },
        )
    }

    /**
     * The when is exhaustive over the sealed LoginState, so a new state subtype needs its own
     * binder here.
     */
    override fun bindView(state: LoginState, viewState: LoginViewState) {
        when (state) {
            is LoginState.Login -> renderScene(viewState.qrState, state)
            is LoginState.Confirmation -> renderScene(viewState.confirmationState, state)
            is LoginState.HiddenState -> renderScene(viewState.dismissedState, state)
        }
    }
}
