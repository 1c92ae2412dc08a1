package com.vk.superapp.api.exceptions

import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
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

    /** The silent token could not be exchanged; [errorRes] is the text to show. */
    class ExchangeSilentTokenException(
        val isSilentTokenUsed: Boolean,
        val errorRes: Int,
        message: String?,
        override val cause: Throwable?,
    ) : AuthException(message)
}
