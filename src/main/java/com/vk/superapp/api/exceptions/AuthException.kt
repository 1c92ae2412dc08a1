package com.vk.superapp.api.exceptions

/**
 * An error of a sign-in step.
 */
open class AuthException(message: String? = null) : Exception(message) {

    /** A step ended without the result it should have, for no reason the server gave. */
    class UnknownException : AuthException()
}
