package com.vk.core.util

/**
 * Frees memory before an allocation is retried (BitmapUtils.runWithRetry).
 */
object MemoryCleaner {

    fun release() {
        System.gc()
    }
}
