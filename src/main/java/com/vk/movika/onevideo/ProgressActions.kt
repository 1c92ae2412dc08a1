package com.vk.movika.onevideo

/**
 * Log message of TaskQueue and TaskHelper when a task comes after the queue was destroyed.
 */
internal object ProgressActions {
    @JvmField
    val destroyedMessage: () -> String = { "Queue is destroyed, task is skipped" }
}
