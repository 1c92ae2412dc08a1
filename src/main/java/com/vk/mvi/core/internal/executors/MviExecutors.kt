/*
 * Routes actions to one of three executors: a posting main executor, a single-threaded state
 * executor and a single-threaded util executor. Each run method runs the action inline when the
 * caller already is on that thread type, and otherwise queues it.
 */
package com.vk.mvi.core.internal.executors

import app.executor.PostingExecutor
import java.util.concurrent.Executor
import java.util.concurrent.Executors

internal object MviExecutors {
    fun runOnMainThread(action: () -> Unit) {
        if(ThreadType.isMainThread()) {
            action()
        } else {
            defaultExecutor.execute { action() }
        }
    }

    val mainExecutor: Executor
        get() = defaultExecutor

    private val defaultExecutor: Executor = PostingExecutor

    /**
     * A single thread, so state work queued here runs in submission order.
     */
    val stateExecutor: Executor = Executors.newSingleThreadExecutor { MviThread.newStateThread(it) }
    fun runOnStateThread(action: () -> Unit) {
        if(ThreadType.isStateThread()) {
            action()
        } else {
            stateExecutor.execute { action() }
        }
    }

    private val utilExecutor: Executor = Executors.newSingleThreadExecutor { MviThread.newUtilThread(it) }

    fun runOnUtilThread(action: () -> Unit) {
        if(ThreadType.isUtilThread()) {
            action()
        } else {
            utilExecutor.execute { action() }
        }
    }
}
