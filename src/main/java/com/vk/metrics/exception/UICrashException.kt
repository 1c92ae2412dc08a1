/*
 * Unchecked exception that carries a message together with the throwable that caused it.
 */
package com.vk.metrics.exception

class UICrashException(message: String, cause: Throwable) : RuntimeException(message, cause)
