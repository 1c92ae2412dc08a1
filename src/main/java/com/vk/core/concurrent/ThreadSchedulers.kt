package com.vk.core.concurrent

import io.reactivex.rxjava3.core.Scheduler

/**
 * The Rx schedulers of the app's threads, for callers that take them from one instance.
 */
class ThreadSchedulers private constructor() {
    fun mainThread(): Scheduler = ThreadPools.mainLooperScheduler

    companion object {
        @JvmStatic
        val instance = ThreadSchedulers()
    }
}
