/*
 * Routes published watcher events to a listener on a background scheduler, keeping only those
 * whose matches accepts the config. When timeoutSeconds is positive, each event is first delayed
 * by that many seconds; otherwise it is only moved to the scheduler. The subscription made in init
 * is never disposed.
 */
package com.vk.reef.watcher

import com.vk.core.concurrent.ThreadPools
import com.vk.toggle.data.ReefWatcherConfig
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

internal class VkReefWatcher(
    private val config: ReefWatcherConfig,
    private val listener: VkReefWatcherListener = ScopesManager(),
    private val scheduler: Scheduler = ThreadPools.lowPriorityScheduler
) {
    val events = PublishSubject.create<VkReefWatcherEvent>()

    fun publish(event: VkReefWatcherEvent) {
        events.onNext(event)
    }
    init {
        if (config.timeoutSeconds > 0) {
            events
                .delay(config.timeoutSeconds, TimeUnit.SECONDS, scheduler)
                .filter { it.matches(config) }
                .subscribe(listener::onEvent)
        } else {
            events
                .observeOn(scheduler)
                .filter { it.matches(config) }
                .subscribe(listener::onEvent)
        }
    }
}
