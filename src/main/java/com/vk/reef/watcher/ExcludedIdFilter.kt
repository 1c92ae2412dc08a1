/*
 * Watcher event that passes only when the config lists ids and excludedId is not among them; an
 * empty id list rejects it.
 */
package com.vk.reef.watcher

import com.vk.toggle.data.ReefWatcherConfig

internal class ExcludedIdFilter(val excludedId: Int) : VkReefWatcherEvent() {

    override fun matches(config: ReefWatcherConfig): Boolean {
        return config.ids.isNotEmpty() && !config.ids.contains(excludedId)
    }
}
