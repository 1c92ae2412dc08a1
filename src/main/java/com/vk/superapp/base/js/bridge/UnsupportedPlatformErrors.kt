/*
 * Builds a client error of the unsupported-platform reason type with the given description, a
 * default reason object and the request id.
 */
package com.vk.superapp.base.js.bridge

object UnsupportedPlatformErrors {
    fun unsupportedPlatform(requestId: String, errorDescription: String): Responses.ClientError {
        return Responses.ClientError(
            errorData = Responses.ClientError.ErrorData(
                errorType = Responses.ClientError.ErrorData.Type.REASON_UNSUPPORTED_PLATFORM,
                errorDescription = errorDescription,
                reasonUnsupportedPlatform = Responses.ReasonUnsupportedPlatform()
            ),
            requestId = requestId
        )
    }
}
