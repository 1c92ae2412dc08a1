package com.vk.tv.features.login.presentation

import holder.MviAction

/**
 * Events carry no data; LoginViewModel reduces LoginAction values, not these.
 */
sealed class LoginEvent : MviAction {
    object LoginEvent1 : LoginEvent()
    object LoginEvent2 : LoginEvent()
    object LoginEvent3 : LoginEvent()
    object LoginEvent4 : LoginEvent()
    object LoginEvent5 : LoginEvent()
    object LoginEvent6 : LoginEvent()
    object LoginEvent7 : LoginEvent()
    object LoginEvent8 : LoginEvent()
    object LoginEvent9 : LoginEvent()
}
