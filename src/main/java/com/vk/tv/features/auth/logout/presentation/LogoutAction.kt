/*
 * Declares the user actions the logout screen sends to its view model: submit, dismiss and retry.
 */
package com.vk.tv.features.auth.logout.presentation

import com.vk.mvi.core.data.MviAction

sealed class LogoutAction : MviAction {
    object Submit :
        LogoutAction()

    object Dismiss :
        LogoutAction()

    object Retry :
        LogoutAction()
}
