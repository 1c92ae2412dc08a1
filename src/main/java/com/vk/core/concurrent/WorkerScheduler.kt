/*
 * Scheduler that returns a new, independent DelayedWorker on every createWorker call.
 */
package com.vk.core.concurrent

import io.reactivex.rxjava3.core.Scheduler

class WorkerScheduler : Scheduler() {

    override fun createWorker(): Scheduler.Worker {
        return DelayedWorker()
    }
}
