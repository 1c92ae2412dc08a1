package com.vk.auth.validation

import com.vk.superapp.api.exceptions.AuthException
import com.vk.auth.validation.internal.PhoneValidationContract.SkipBehaviour
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneCheckResponse

/**
 * What a phone validation asks for: send the code at once, enter a phone first, confirm the
 * masked phone in a dialog (which may be skipped as [SkipBehaviour] says), or nothing (skip).
 */
sealed class VkValidatePhoneInfo {

    class Instant(
        val phoneMask: String,
        val sid: String,
        val isAuth: Boolean
    ) : VkValidatePhoneInfo()

    class PhoneRequired(
        val sid: String,
        val isAuth: Boolean
    ) : VkValidatePhoneInfo()

    class ConfirmPhone(
        val sid: String,
        val phoneMask: String,
        val isAuth: Boolean,
        val skipBehaviour: SkipBehaviour,
        val accessTokenForLk: String?
    ) : VkValidatePhoneInfo()

    object Skip : VkValidatePhoneInfo()

    companion object {
        /** The step that the sign-in's phone validation demand names. */
        fun fromException(exception: AuthException.PhoneValidationRequiredException): VkValidatePhoneInfo =
            fromCheckResponse(exception.checkResponse)

        /** The step the check answered with. */
        fun fromCheckResponse(response: VkAuthValidatePhoneCheckResponse): VkValidatePhoneInfo = when (response.status) {
            VkAuthValidatePhoneCheckResponse.Status.INSTANT -> Instant(response.phoneMask, response.sid, response.isAuth)
            VkAuthValidatePhoneCheckResponse.Status.PHONE_REQUIRED -> PhoneRequired(response.sid, response.isAuth)
            VkAuthValidatePhoneCheckResponse.Status.CONFIRM_PHONE -> ConfirmPhone(
                response.sid, response.phoneMask, response.isAuth, response.skipBehaviour, response.accessTokenForLk
            )
            VkAuthValidatePhoneCheckResponse.Status.SKIP -> Skip
        }
    }
}
