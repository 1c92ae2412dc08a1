package com.vk.core.concurrent

import io.reactivex.rxjava3.core.Scheduler as n_2

class WorkerScheduler : n_2() {

    /**
     * Each call builds a new DelayedWorker with its own idle task queue.
     */
    override fun createWorker(): n_2.Worker {
        return DelayedWorker()
    }
}
