/*
 * Wraps a block as a Task whose result is filled in by a job on the given TaskExecutor. The Task
 * and its result provider are built first, the optional callback is attached, then the job is
 * submitted; cancelling the Task cancels that Future with interruption.
 */
package ru.rustore.sdk.executor

import java.util.concurrent.Future
import ru.rustore.sdk.core.tasks.Task
import ru.rustore.sdk.core.tasks.TaskCallback
import ru.rustore.sdk.core.tasks.TaskResultProvider

internal fun <R> executeTask(
    executor: TaskExecutor,
    onFailure: ((Throwable?) -> Unit)?,
    block: () -> R,
): Task<R> {
    val taskResultProvider = TaskResultProvider<R>()
    var future: Future<Unit>? = null
    // Cancelling the task interrupts the running job.
    val task = Task(taskResultProvider) {
        future?.cancel(true)
    }
    if (onFailure != null) {
        addFailureCallback(onFailure, task)
    }
    future = executor.submit {
        // Any Throwable from block, errors included, becomes the task's error result rather than
        // escaping into the pool thread.
        try {
            taskResultProvider.setTaskSuccessResult(block())
        } catch (e: Throwable) {
            taskResultProvider.setTaskErrorResult(e)
        }
    }
    return task
}

/**
 * Routes both outcomes to one callback: null on success, the thrown error on failure.
 */
private fun <R> addFailureCallback(
    onFailure: (Throwable?) -> Unit,
    task: Task<R>,
) {
    task.addCallback(object : TaskCallback<R> {

        override fun onSuccess(value: R) {
            onFailure.invoke(null)
        }

        override fun onFailure(e: Throwable) {
            onFailure.invoke(e)
        }
    })
}
