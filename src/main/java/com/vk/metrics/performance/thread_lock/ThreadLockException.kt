/*
 * Unchecked exception whose cause is always reported as null.
 */
package com.vk.metrics.performance.thread_lock

class ThreadLockException : RuntimeException() {
    override val cause: Throwable? = null
}
