/*
 * Abstracts running a block asynchronously and getting a Future for its result.
 */
package ru.rustore.sdk.executor

import java.util.concurrent.Future

internal interface TaskExecutor {

    fun <T> submit(task: () -> T): Future<T>
}
