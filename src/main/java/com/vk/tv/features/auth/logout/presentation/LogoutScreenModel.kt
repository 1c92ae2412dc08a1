package com.vk.tv.features.auth.logout.presentation

import com.vk.mvi.core.Observable
import com.vk.mvi.core.ObservableState
import app.contracts.Action2
import app.contracts.Store

class LogoutScreenModel(
    val state: Observable<LogoutBinding.MainBinding>
) : Action2 {

    /**
     * EmptyLogoutBinding has no fields; only MainBinding carries the observed title and avatar.
     */
    sealed interface LogoutBinding : Store<TvLogoutState> {
        object EmptyLogoutBinding : LogoutBinding

        data class MainBinding(
            val logoutTitleView: ObservableState<String>,
            val avatarImageView: ObservableState<String?>
        ) : LogoutBinding
    }
}
