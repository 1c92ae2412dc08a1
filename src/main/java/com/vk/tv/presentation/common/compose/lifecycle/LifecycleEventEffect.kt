package com.vk.tv.presentation.common.compose.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Calls [onEvent] for each event of [owner]'s lifecycle that [filter] accepts, while this stays
 * in composition.
 */
@Composable
fun LifecycleEventEffect(
    filter: (Lifecycle.Event) -> Boolean,
    onEvent: (Lifecycle.Event) -> Unit,
    owner: LifecycleOwner,
) {
    val currentFilter by rememberUpdatedState(filter)
    val currentOnEvent by rememberUpdatedState(onEvent)
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { _, event ->
            if (currentFilter(event)) currentOnEvent(event)
        }
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
}
