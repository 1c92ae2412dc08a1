/*
 * Provides the main executor and one state executor whose single thread runs all state work in
 * submission order. executeOnMain and executeOnState run the action at once when the caller is
 * already on the target thread, and otherwise queue it.
 */
package com.vk.mvi.core.internal.executors

import app.dispatch.DelegatingExecutor
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object AppExecutors {

    val mainExecutor: Executor = DelegatingExecutor
    val stateExecutor: Executor = Executors.newSingleThreadExecutor(::newStateThread)
    private val utilExecutor: Executor = Executors.newSingleThreadExecutor(::newUtilThread)

    private fun newStateThread(runnable: Runnable): Thread {
        return MviThread.newStateThread(runnable)
    }

    private fun newUtilThread(runnable: Runnable): Thread {
        return MviThread.newUtilThread(runnable)
    }

    fun executeOnMain(action: () -> Unit) {
        if (ThreadType.isMainThread()) {
            action.invoke()
        } else {
            mainExecutor.execute { action.invoke() }
        }
    }

    /**
     * Running inline here means nested state work finishes synchronously instead of waiting behind
     * tasks already queued.
     */
    fun executeOnState(action: () -> Unit) {
        if (ThreadType.isStateThread()) {
            action.invoke()
        } else {
            stateExecutor.execute { action.invoke() }
        }
    }
}
