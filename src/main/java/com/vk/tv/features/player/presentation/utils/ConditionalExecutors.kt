package com.vk.tv.features.player.presentation.utils

import com.vk.mvi.core.internal.executors.MviExecutor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs the given block through [MviExecutor.execute], but only if the `condition` is `true`
 * when the block runs.
 */
fun MviExecutor.executeIf(condition: AtomicBoolean, block: () -> Unit) {
    execute {
        // The flag is read when the block runs, not when it is queued, so clearing it in between
        // drops the block.
        if (condition.get()) {
            block.invoke()
        }
    }
}

/**
 * Runs the given block through [MviExecutor.post], but only if the `condition` is `true`
 * when the block runs.
 */
fun MviExecutor.postIf(condition: AtomicBoolean, block: () -> Unit) {
    post {
        // Same late check as executeIf.
        if (condition.get()) {
            block.invoke()
        }
    }
}
