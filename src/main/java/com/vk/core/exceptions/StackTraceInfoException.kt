/*
 * Exception that can carry a stack trace supplied by the caller in place of the trace captured at
 * construction.
 */
package com.vk.core.exceptions

/**
 * Exception with additional stack trace info.
 */
open class StackTraceInfoException(
    detailMessage: String = "",
    stacktrace: Array<StackTraceElement>? = null
) : Exception(detailMessage) {

    companion object {
        const val serialVersionUID = -3145810404727297429L
    }

    init {
        // When stacktrace is null, the trace captured at construction is kept.
        stacktrace?.let { stackTrace = it }
    }
}
