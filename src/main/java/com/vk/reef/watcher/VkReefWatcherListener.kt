/*
 * Receives, on the watcher's scheduler, only the events that passed the config filter.
 */
package com.vk.reef.watcher

internal interface VkReefWatcherListener {
    fun onEvent(event: VkReefWatcherEvent)
}
