/*
 * Wraps an optional throwable, null by default, as this exception's cause.
 */
package com.vk.knet.core.exceptions

class CauseException(e: Throwable? = null) : Exception(e)
