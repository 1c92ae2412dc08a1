/*
 * Lambda that asks ThreadPools for a new scheduler named with the vk-video-tv-parallel-startup-
 * prefix.
 */
package com.vk.tv

import com.vk.core.concurrent.ThreadPools

internal val ParallelStartupExecutorProvider = {
    with(ThreadPools) {
        newScheduler("vk-video-tv-parallel-startup-")
    }
}
