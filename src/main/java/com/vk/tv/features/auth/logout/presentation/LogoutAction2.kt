/*
 * Carries the user name and optional avatar URL into the logout reducer.
 */
package com.vk.tv.features.auth.logout.presentation

import app.contracts.Effect

sealed class LogoutAction2 : Effect {
    data class SetUserData(val name: String, val avatarUrl: String?) : LogoutAction2()
}
