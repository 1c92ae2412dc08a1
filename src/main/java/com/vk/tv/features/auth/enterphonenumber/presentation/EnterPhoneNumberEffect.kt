/*
 * The screen changes the phone-number step can request: opening QR login or the SMS code entry.
 */
package com.vk.tv.features.auth.enterphonenumber.presentation

sealed interface EnterPhoneNumberEffect {
    data object MoveToQRCodeScreen : EnterPhoneNumberEffect
    data object MoveToEnterSmsCodeScreen : EnterPhoneNumberEffect
}
