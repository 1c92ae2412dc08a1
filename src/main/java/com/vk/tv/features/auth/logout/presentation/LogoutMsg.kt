/*
 * Defines the single update message, carrying a user name and optional avatar URL.
 */
package com.vk.tv.features.auth.logout.presentation

import com.vk.mvi.core.data.MviUpdateAction

sealed class LogoutMsg : MviUpdateAction {

    data class SetUserData(val name: String, val avatarUrl: String?) : LogoutMsg()
}
