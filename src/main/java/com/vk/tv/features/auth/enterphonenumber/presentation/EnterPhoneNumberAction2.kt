/*
 * Sealed set of inputs for the phone-number sign-in screen; EnterPhoneNumberReducer matches each
 * one and turns it into a new state copy.
 */
package com.vk.tv.features.auth.enterphonenumber.presentation

import app.contracts.Effect
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult

sealed interface EnterPhoneNumberAction2 : Effect {
    data object ValidateInProcess : EnterPhoneNumberAction2
    data class ValidateError(val isFullScreenError: Boolean, val errorText: String?, val errorCode: Int) : EnterPhoneNumberAction2
    /**
     * Holds the session id and code settings that the reducer stores before it sends the user to
     * the SMS-code screen.
     */
    data class ValidateSucceed(
        val sid: String,
        val phoneNumber: String,
        val codeLength: Int,
        val delaySeconds: Int,
        val validationType: VkAuthValidatePhoneResult.ValidationType
    ) : EnterPhoneNumberAction2
    data class ChangeNumber(val newNumber: String) : EnterPhoneNumberAction2

    data object ValidateByQR : EnterPhoneNumberAction2
}
