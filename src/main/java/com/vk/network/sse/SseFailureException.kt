package com.vk.network.sse

import java.io.IOException

/**
 * Thrown when an SSE stream fails.
 *
 * @param message the detail message.
 * @param cause the cause.
 */
class SseFailureException(
    message: String = "",
    cause: Throwable? = null,
) : IOException(message, cause)
