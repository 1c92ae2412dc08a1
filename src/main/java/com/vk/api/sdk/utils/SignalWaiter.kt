/*
 * Lets threads block on one shared lock and condition until another thread calls signal, which
 * wakes every waiting thread at once.
 */
package com.vk.api.sdk.utils

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object SignalWaiter {
    private val lock = ReentrantLock()
    private val condition = lock.newCondition()

    fun await() {
        try {
            lock.withLock {
                condition.await()
            }
        } catch (ignored: InterruptedException) {
            // An interrupt simply ends the wait.
        }
    }

    fun signal() {
        lock.withLock {
            condition.signalAll()
        }
    }
}
