/*
 * User and lifecycle events raised by the SMS-code screen, kept apart from the Effect actions the
 * presenter reduces.
 */
package com.vk.tv.features.auth.entersmscode

import app.contracts.Event2

sealed interface TvEnterSmsCodeUiEvent : Event2 {

    data object OnRetryClick : TvEnterSmsCodeUiEvent

    data object SmsCodeScreenShown : TvEnterSmsCodeUiEvent

    data object OnBackClick : TvEnterSmsCodeUiEvent

    data object LoginConfirmed : TvEnterSmsCodeUiEvent

    data class ChangeInputtedCode(val code: String) : TvEnterSmsCodeUiEvent
}
