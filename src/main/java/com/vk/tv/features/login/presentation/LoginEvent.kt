/*
 * Lists the login screen's events as MviAction singletons that carry no data, covering visibility
 * changes, agreement and fetch clicks, device info and QR refresh.
 */
package com.vk.tv.features.login.presentation

import holder.MviAction

sealed class LoginEvent : MviAction {
    object LoginInit : LoginEvent()
    object ScreenVisible : LoginEvent()
    object LoginAgreementClick : LoginEvent()
    object ScreenInvisible : LoginEvent()
    object ScreenVisibleAfterInvisible : LoginEvent()
    object LoginFetchClick : LoginEvent()
    object LoginFetchClickAuthed : LoginEvent()
    object DeviceInfo : LoginEvent()
    object LoginQrRefresh : LoginEvent()
}
