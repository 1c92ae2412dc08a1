/*
 * Exception reporting an HTTP status code and response body in its message.
 */
package com.vk.api.sdk.exceptions

class VKInternalServerErrorException(
    statusCode: Int,
    body: String
) : Exception("Server returned httpStatusCode=$statusCode with body: $body")
