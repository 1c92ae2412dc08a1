/*
 * Lets a long loop give up the CPU, and ends it with InterruptedException once interrupted.
 */
package ru.rustore.sdk.executor

object ThreadYielder {

    fun yieldThread() {
        if (Thread.currentThread().isInterrupted) throw InterruptedException()
        Thread.yield()
    }
}
