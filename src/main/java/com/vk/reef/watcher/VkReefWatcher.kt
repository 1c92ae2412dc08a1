package com.vk.reef.watcher

import com.vk.core.concurrent.ThreadPools
import com.vk.toggle.data.ReefWatcherConfig
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.subjects.d_2
import java.util.concurrent.TimeUnit

internal class VkReefWatcher(
    private val config: ReefWatcherConfig,
    private val listener: VkReefWatcherListener = ScopesManager(),
    private val scheduler: Scheduler = ThreadPools.lowPriorityScheduler
) {
    /**
     * Declared above init so the subject already exists when init subscribes to it.
     */
    val events = d_2.u1<VkReefWatcherEvent>()

    fun publish(event: VkReefWatcherEvent) {
        events.d(event)
    }
    init {
        // Only a positive timeoutSeconds gets the timed chain. Zero or negative takes the second
        // chain, which receives no timeout.
        if (config.timeoutSeconds > 0) {
            events
                .w(config.timeoutSeconds, TimeUnit.SECONDS, scheduler)
                .W { it.matches(config) }
                .Q0(listener::onEvent)
        } else {
            events
                .u0(scheduler)
                .W { it.matches(config) }
                .Q0(listener::onEvent)
        }
    }
}
