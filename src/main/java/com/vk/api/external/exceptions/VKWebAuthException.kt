package com.vk.api.external.exceptions

/**
 * A failed web sign-in (OAuth) answer: the server's [error] code, its [errorReason] and
 * [errorDescription]; [isConsentRequired] when the user must first confirm the asked scopes.
 */
class VKWebAuthException(
    val error: String?,
    val errorReason: String?,
    val errorDescription: String?,
    val isConsentRequired: Boolean = false,
) : Exception(errorDescription ?: error)
