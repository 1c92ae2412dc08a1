/*
 * Navigation targets for the phone-number step. Back, abort, QR and two-factor are plain objects.
 * Proceed carries the session id, the number and the code parameters the SMS step needs.
 */
package com.vk.tv.features.auth.enterphonenumber.presentation

import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult

sealed interface EnterPhoneNumberRoute {
    data class Proceed(
        val sid: String,
        val phoneNumber: String,
        val codeLength: Int,
        val delaySeconds: Int,
        val validationType: VkAuthValidatePhoneResult.ValidationType
    ) : EnterPhoneNumberRoute
    data object OpenQrScreen : EnterPhoneNumberRoute
    data object Back : EnterPhoneNumberRoute
    data object Open2FAScreen : EnterPhoneNumberRoute
    data object AbortAuth : EnterPhoneNumberRoute
}
