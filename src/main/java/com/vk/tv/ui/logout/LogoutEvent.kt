/*
 * One-shot navigation commands that LogoutPresenter sends to TvLogoutFragment.
 */
package com.vk.tv.ui.logout

sealed interface LogoutEvent {

    object CloseScreen : LogoutEvent

    object OpenAgreement : LogoutEvent

    object OpenDeviceInfo : LogoutEvent
}
