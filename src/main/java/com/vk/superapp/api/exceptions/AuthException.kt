package com.vk.superapp.api.exceptions

import com.vk.auth.main.RestoreReason
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneCheckResponse
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.core.api.models.SignUpField
import com.vk.superapp.core.api.models.SignUpIncompleteFieldsModel
import com.vk.superapp.api.states.VkAuthState

/**
 * An error of a sign-in step.
 */
open class AuthException(message: String? = null) : Exception(message) {

    /** A step ended without the result it should have, for no reason the server gave. */
    class UnknownException : AuthException()

    /** The server asks for a silent sign-in with the silent [token] (and [uuid]) it gave. */
    class NeedJalsaVelException(
        val token: String,
        val uuid: String,
        val additionalInfo: String?,
        val validationType: VkAuthValidatePhoneResult.ValidationType?,
    ) : AuthException()

    /** The server asks to check the silent token of [silentData] before signing in with [authState]. */
    class NeedCheckSilentTokenException(
        val authState: VkAuthState,
        val silentData: SilentData,
        val validationType: VkAuthValidatePhoneResult.ValidationType? = null,
    ) : AuthException() {
        data class SilentData(val token: String, val uuid: String, val extraData: String?)
    }

    /** The sign-in needs the phone confirmed first, as [checkResponse] says how. */
    class PhoneValidationRequiredException(val checkResponse: VkAuthValidatePhoneCheckResponse) : AuthException()

    /** The account of session [sid] has to be signed up first: the [signUpFields] it still lacks. */
    class NeedSignUpException(
        private val sid: String,
        val signUpFields: List<SignUpField>,
        private val signUpRequired: Boolean,
        private val signUpStatus: SignUpIncompleteFieldsModel?,
    ) : AuthException() {
        fun extractSid(): String = sid

        fun extractSignUpRequired(): Boolean = signUpRequired

        fun extractSignUpStatus(): SignUpIncompleteFieldsModel? = signUpStatus
    }

    /** The account of session [sid] is deactivated; restoring it goes through the passport. */
    class DeactivatedUserException(
        private val sid: String,
        private val restoreReason: RestoreReason?,
    ) : AuthException() {
        fun extractSid(): String = sid

        fun extractRestoreReason(): RestoreReason? = restoreReason
    }

    /** The account is banned; [errorMessages] say why. */
    class BannedUserException(val errorMessages: List<String>) : AuthException()

    /** The sign-up needs an email: [username]@[domain], [domain] one of [domains]. */
    class EmailSignUpRequiredException(
        val domains: List<String>,
        val domain: String,
        val username: String,
        val ads: Boolean,
    ) : AuthException()

    /** The silent token could not be exchanged; [errorRes] is the text to show. */
    class ExchangeSilentTokenException(
        val isSilentTokenUsed: Boolean,
        val errorRes: Int,
        message: String?,
        override val cause: Throwable?,
    ) : AuthException(message)
}
