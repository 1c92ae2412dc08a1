/*
 * Defines the inputs the phone-number login screen sends to its feature: text edits, proceed, back
 * and QR-login clicks.
 */
package com.vk.tv.features.auth.enterphonenumber.presentation

import app.contracts.Event2

sealed interface EnterPhoneNumberAction : Event2 {
    data class ChangeNumber(val newNumber: String) : EnterPhoneNumberAction
    data object OnClickProceed : EnterPhoneNumberAction
    data object OnClickBack : EnterPhoneNumberAction
    data object OnAuthByQRClicked : EnterPhoneNumberAction
}
