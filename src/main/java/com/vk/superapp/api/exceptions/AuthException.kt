package com.vk.superapp.api.exceptions

import com.vk.superapp.api.states.VkAuthState

/**
 * An error of a sign-in step.
 */
open class AuthException(message: String? = null) : Exception(message) {

    /** A step ended without the result it should have, for no reason the server gave. */
    class UnknownException : AuthException()

    /** The server asks for a silent sign-in with the partial token it gave for [login]. */
    class NeedJalsaVelException(
        val login: String,
        val partialToken: String,
        val partialTokenSid: String,
    ) : AuthException()

    /** The server asks to check the silent token of [silentData] before signing in with [authState]. */
    class NeedCheckSilentTokenException(
        val authState: VkAuthState,
        val silentData: SilentData,
    ) : AuthException() {
        data class SilentData(val token: String, val uuid: String, val extraData: String?)
    }
}
