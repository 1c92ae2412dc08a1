package com.vk.queue.sync.utils

/**
 * How a sync thread was asked to stop: by the standard thread interrupt, by its own flag, or not at all.
 */
enum class InterruptionType {
    NORMAL,
    CUSTOM,
    NOT_INTERRUPTED,
}
