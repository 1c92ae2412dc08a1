package com.vk.imageloader

/** Settings of the image loader, set once at start; null until then, and callers fall back to defaults. */
object ImageLoaderSettings {

    @Volatile
    @JvmStatic
    var config: Config? = null

    class Config(val retryConfig: RetryConfig?)

    /** How often a failed image load is retried, and how long to wait between tries. */
    interface RetryConfig {
        fun retryCount(): Int

        fun retryIntervalMs(): Long
    }
}
