/*
 * Runs a block on an executor and exposes its outcome as a cancellable Task. The optional callback
 * gets null on success or the thrown error. The block's value or exception is stored in the
 * provider that the Task reads.
 */
package ru.rustore.sdk.executor

import java.util.concurrent.Future

import ru.rustore.sdk.core.tasks.OnCompleteListener
import ru.rustore.sdk.core.tasks.Task
import ru.rustore.sdk.core.tasks.TaskResultProvider

internal object TaskUtils {

    fun <T> observeResult(block: (Throwable?) -> Unit, task: Task<T>) {
        task.addOnCompleteListener(object : OnCompleteListener<T> {
            override fun onFailure(e: Throwable) {
                block(e)
            }

            override fun onSuccess(t: T) {
                block(null)
            }

        })
    }

    fun <T> executeCancellable(
        executor: TaskExecutor,
        resultCallback: ((Throwable?) -> Unit)?,
        block: () -> T,
    ): Task<T> {
        val tpv = TaskResultProvider<T>()
        var future: Future<*>? = null
        // Cancel interrupts the running future. Until submit returns, future is still null, so
        // cancel does nothing.
        val task = Task<T>(tpv) { future?.cancel(true) }
        resultCallback?.run {
            observeResult(this, task)
        }
        future = executor.submit {
            try {
                tpv.setTaskSuccessResult(block())
            } catch (e: Throwable) {
                tpv.setTaskErrorResult(e)
            }
        }
        return task
    }
}
