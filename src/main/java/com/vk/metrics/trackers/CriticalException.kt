package com.vk.metrics.trackers

/**
 * Base of the exceptions that report a state the app must not reach; they are sent to the
 * error trackers as critical.
 */
open class CriticalException @JvmOverloads constructor(
    message: String? = null,
    cause: Throwable? = null
) : RuntimeException(message, cause)
