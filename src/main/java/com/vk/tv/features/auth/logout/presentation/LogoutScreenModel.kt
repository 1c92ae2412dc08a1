/*
 * Wraps the scene binder that the logout view model requests. Its MainBinding pairs a title text
 * with the state's name and an avatar text with its nullable avatar URL.
 */
package com.vk.tv.features.auth.logout.presentation

import com.vk.mvi.core.SceneBinder
import binding.Text
import app.contracts.Action2
import holder.Holder

class LogoutScreenModel(
    val state: SceneBinder<LogoutBinding.MainBinding>
) : Action2 {

    sealed interface LogoutBinding : Holder<TvLogoutState> {
        object EmptyLogoutBinding : LogoutBinding

        data class MainBinding(
            val logoutTitleView: Text<String>,
            val avatarImageView: Text<String?>
        ) : LogoutBinding
    }
}
