package com.vk.tv.features.auth.login.presentation

/** How the account sign-in shown on a sign-in screen ended. */
sealed interface LoginPresentationEvent {
    data object Cancelled : LoginPresentationEvent

    data object Authorized : LoginPresentationEvent

    data object Completed : LoginPresentationEvent

    data object Failed : LoginPresentationEvent
}
