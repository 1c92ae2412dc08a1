/*
 * Wraps a rejected-execution failure in a distinct internal subtype that keeps the message and
 * cause.
 */
package com.vk.metrics.tracing

import java.util.concurrent.RejectedExecutionException

internal class ConsumedRejectedExecutionException(message: String?, cause: Throwable?) : RejectedExecutionException(message, cause)
