package com.vk.reef.watcher

import com.vk.log.L

/**
 * The watcher's default listener: it writes each delivered event to the log.
 */
internal class ScopesManager : VkReefWatcherListener {

    override fun onEvent(event: VkReefWatcherEvent) {
        L.d("VkReefWatcher", event)
    }
}
