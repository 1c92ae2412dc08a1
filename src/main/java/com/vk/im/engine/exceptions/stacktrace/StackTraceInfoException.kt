/*
 * Carries a supplied stack trace: when elements is non-null, init replaces the trace captured at
 * construction with it; when elements is null, the captured trace stays; the message defaults to
 * an empty string.
 */
package com.vk.im.engine.exceptions.stacktrace

/**
 * Исключение, хранящее в себе stack trace.
 */
open class StackTraceInfoException(
    message: String? = "",
    elements: Array<StackTraceElement>? = null
) : Exception(message) {

    companion object {
        const val serialVersionUID: Long = -3145810404727297429L
    }

    init {
        elements?.let {
            setStackTrace(it)
        }
    }
}
