/*
 * Defers a callback on the shared scheduled executor and keeps one pending task per instance. A
 * new schedule or a cancel drops the previous task but does not interrupt it if it is already
 * running.
 */
package com.vk.tv.features.player.presentation

import com.vk.core.concurrent.VkExecutors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

internal class DelayedAction {
    private var scheduledTask: ScheduledFuture<*>? = null

    fun cancel() {
        scheduledTask?.let { task ->
            task.cancel(false)
        }
        scheduledTask = null
    }

    fun schedule(
        delay: Duration = 5.seconds,
        task: () -> Unit
    ) {
        scheduledTask?.cancel(false)
        val future = VkExecutors.scheduledExecutor().schedule(
            { runTask(task) },
            delay.inWholeMilliseconds,
            TimeUnit.MILLISECONDS
        )
        scheduledTask = future
    }

    private fun runTask(task: () -> Unit) {
        task.invoke()
    }
}
