/*
 * Wraps a throwable as its cause and adds no other behaviour.
 */
package com.vk.queue.sync.utils

internal class RecoverableException(cause: Throwable) : Exception(cause)
