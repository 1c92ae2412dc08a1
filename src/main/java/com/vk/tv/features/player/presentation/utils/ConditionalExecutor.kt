/*
 * Posts a block to one of three MviExecutors threads (main, state or util) and runs it only if the
 * flag is still true at that moment.
 */
package com.vk.tv.features.player.presentation.utils

import com.vk.mvi.core.internal.executors.MviExecutors
import java.util.concurrent.atomic.AtomicBoolean

internal fun submitIfTrue(
    executors: MviExecutors,
    condition: AtomicBoolean,
    block: () -> Unit,
) {
    // The flag is read when the task runs, not when it is submitted, so clearing it in between
    // drops the block.
    executors.runOnMainThread {
        if (condition.get()) block()
    }
}

internal fun submitIfTrueAsync(
    executors: MviExecutors,
    condition: AtomicBoolean,
    block: () -> Unit,
) {
    executors.runOnStateThread {
        if (condition.get()) block()
    }
}

internal fun submitIfTrueDelayed(
    executors: MviExecutors,
    condition: AtomicBoolean,
    block: () -> Unit,
) {
    executors.runOnUtilThread {
        if (condition.get()) block()
    }
}
