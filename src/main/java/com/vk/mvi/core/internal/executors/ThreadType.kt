package com.vk.mvi.core.internal.executors

import android.os.Looper

/**
 * The threads MVI code runs on: the main thread, the single state thread and the util thread.
 * The checks fail with [IllegalStateException] when called on none of the given threads.
 */
enum class ThreadType {
    MAIN,
    STATE,
    UTIL;

    /** Whether the calling thread is of this type. */
    fun isCurrent(): Boolean = when (this) {
        MAIN -> Looper.myLooper() == Looper.getMainLooper()
        else -> (Thread.currentThread() as? MviThread)?.type == this
    }

    /** The same checks as the companion's, as one object. */
    object Checker {
        fun check(vararg types: ThreadType) = checkThread(*types)
    }

    companion object {
        val checker: Checker = Checker

        fun isMainThread(): Boolean = MAIN.isCurrent()

        fun isStateThread(): Boolean = STATE.isCurrent()

        fun isUtilThread(): Boolean = UTIL.isCurrent()

        fun checkThread(vararg types: ThreadType) {
            kotlin.check(types.any { it.isCurrent() }) {
                "Called on ${Thread.currentThread().name}, expected one of ${types.joinToString()}"
            }
        }

        fun check(vararg types: ThreadType) = checkThread(*types)

        fun assertThread(vararg types: ThreadType) = checkThread(*types)

        fun assertExecutorThread(vararg types: ThreadType) = checkThread(*types)
    }
}
