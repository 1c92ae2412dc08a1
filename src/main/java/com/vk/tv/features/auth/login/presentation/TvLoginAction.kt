/*
 * Fieldless user actions for the login screen. CloseAction is internal, so code outside this
 * module cannot reference it.
 */
package com.vk.tv.features.auth.login.presentation

import com.vk.mvi.core.data.MviAction

sealed class TvLoginAction : MviAction {
    object RetryAction : TvLoginAction()
    object BackAction : TvLoginAction()
    object SubmitAction : TvLoginAction()
    object CancelAction : TvLoginAction()
    object ConfirmAction : TvLoginAction()
    object PauseAction : TvLoginAction()
    object ResumeAction : TvLoginAction()
    internal object CloseAction : TvLoginAction()
}
