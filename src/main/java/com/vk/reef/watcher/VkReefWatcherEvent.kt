/*
 * Sealed base for watcher events; matches accepts every config unless a subclass narrows it.
 */
package com.vk.reef.watcher

import com.vk.toggle.data.ReefWatcherConfig

internal sealed class VkReefWatcherEvent {

    open fun matches(config: ReefWatcherConfig): Boolean = true
}
