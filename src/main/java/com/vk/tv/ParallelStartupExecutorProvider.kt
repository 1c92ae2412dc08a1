package com.vk.tv

import com.vk.core.concurrent.ThreadPools
import com.vk.core.concurrent.VkExecutors

/**
 * Each invocation creates a new scheduler whose threads carry the startup name prefix.
 */
internal val ParallelStartupExecutorProvider = {
    with(ThreadPools) {
        VkExecutors.createScheduler("vk-video-tv-parallel-startup-")
    }
}
