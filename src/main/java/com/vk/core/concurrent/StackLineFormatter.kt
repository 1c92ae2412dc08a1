package com.vk.core.concurrent

import com.vk.core.concurrent.watchdog.WatchdogEntry

/**
 * Describes each entry against one time fixed at construction, so every line in a batch shares
 * that reference.
 */
internal class StackLineFormatter(private val curTime: Long) : (WatchdogEntry) -> CharSequence {

    override fun invoke(entry: WatchdogEntry): CharSequence = entry.describe(curTime)
}
