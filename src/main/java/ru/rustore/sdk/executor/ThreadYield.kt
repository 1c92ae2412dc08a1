/*
 * Yields the thread, throwing InterruptedException first if interrupted; the interrupt flag stays
 * set.
 */
package ru.rustore.sdk.executor

internal fun yieldCurrent() {
    if (Thread.currentThread().isInterrupted) {
        throw InterruptedException()
    }
    Thread.yield()
}
