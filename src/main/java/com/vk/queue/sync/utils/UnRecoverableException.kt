/*
 * Wraps a throwable as its cause and adds no other behaviour.
 */
package com.vk.queue.sync.utils

internal class UnRecoverableException(cause: Throwable) : Exception(cause)
