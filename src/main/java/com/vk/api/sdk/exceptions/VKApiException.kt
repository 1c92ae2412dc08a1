package com.vk.api.sdk.exceptions

/**
 * Base of the API errors: a failed call, a refused token or a retry limit reached.
 */
open class VKApiException(
    message: String?,
    cause: Throwable? = null
) : Exception(message, cause)
