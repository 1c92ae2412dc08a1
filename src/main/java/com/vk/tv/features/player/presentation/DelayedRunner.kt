/*
 * Runs an action once after a delay on VkExecutors' scheduled executor; each schedule call cancels
 * the earlier pending task, so only the latest action is still waiting.
 */
package com.vk.tv.features.player.presentation

import com.vk.core.concurrent.VkExecutors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Executes [action] after [delay], cancelling any previously scheduled
 * execution.
 */
class DelayedRunner {

    private var pendingTask: ScheduledFuture<*>? = null

    fun schedule(delay: Duration = 5.toDuration(DurationUnit.SECONDS), action: () -> Unit) {
        // cancel(false) lets an action that has already started finish rather than interrupting
        // it.
        pendingTask?.cancel(false)
        // The delay is truncated to whole milliseconds; it defaults to five seconds.
        pendingTask = VkExecutors.scheduledExecutor().schedule(
            Runnable { action() },
            delay.inWholeMilliseconds,
            TimeUnit.MILLISECONDS,
        )
    }

    fun cancel() {
        pendingTask?.cancel(false)
        pendingTask = null
    }
}
