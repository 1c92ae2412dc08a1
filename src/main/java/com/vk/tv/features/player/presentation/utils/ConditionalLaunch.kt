package com.vk.tv.features.player.presentation.utils

import com.vk.mvi.core.internal.executors.MviExecutors
import java.util.concurrent.atomic.AtomicBoolean

/** Runs [block] on the main thread while [condition] still holds when it runs (see submitIfTrue). */
internal fun MviExecutors.launchOn(condition: AtomicBoolean, block: () -> Unit) = submitIfTrue(this, condition, block)
