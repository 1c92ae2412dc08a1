/*
 * Stand-in for the RuStore core SDK's ru.rustore.sdk.core.tasks (ru.rustore.sdk:core, not served by Maven
 * Central): a task whose outcome its TaskResultProvider sets once, with success/failure callbacks and cancel.
 */
package ru.rustore.sdk.core.tasks

interface TaskCallback<T> {
    fun onSuccess(value: T)

    fun onFailure(e: Throwable)
}

typealias OnCompleteListener<T> = TaskCallback<T>

/**
 * Holds the outcome of a task: the first result or error set wins; callbacks added before it are called
 * when it is set, callbacks added after it at once.
 */
class TaskResultProvider<T> {
    private val lock = Any()
    private var done = false
    private var result: T? = null
    private var error: Throwable? = null
    private val callbacks = mutableListOf<TaskCallback<T>>()

    fun setTaskSuccessResult(value: T) = complete(value, null)

    fun setTaskErrorResult(e: Throwable) = complete(null, e)

    fun addCallback(callback: TaskCallback<T>) {
        val ready = synchronized(lock) {
            if (!done) callbacks += callback
            done
        }
        if (ready) notify(callback)
    }

    private fun complete(value: T?, e: Throwable?) {
        val waiting = synchronized(lock) {
            if (done) return
            done = true
            result = value
            error = e
            callbacks.toList().also { callbacks.clear() }
        }
        waiting.forEach(::notify)
    }

    @Suppress("UNCHECKED_CAST")
    private fun notify(callback: TaskCallback<T>) {
        val e = error
        if (e != null) callback.onFailure(e) else callback.onSuccess(result as T)
    }
}

class Task<T>(private val resultProvider: TaskResultProvider<T>, private val onCancel: () -> Unit) {

    fun addCallback(callback: TaskCallback<T>): Task<T> {
        resultProvider.addCallback(callback)
        return this
    }

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> = addCallback(listener)

    fun cancel() = onCancel()
}
