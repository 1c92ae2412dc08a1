package com.vk.mvi.core.internal.executors

/**
 * The executor that feature work is handed to: [execute] runs on the state thread (inline when
 * already there), [post] always queues behind the work already sent there.
 */
object MviExecutor {

    fun execute(action: () -> Unit) = MviExecutors.runOnStateThread(action)

    fun post(action: () -> Unit) = MviExecutors.stateExecutor.execute(action)

    fun runOnMainThread(action: () -> Unit) = MviExecutors.runOnMainThread(action)
}
