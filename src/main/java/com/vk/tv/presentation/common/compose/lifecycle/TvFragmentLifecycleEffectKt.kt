/*
 * Forwards pause and resume events from a ScreenLifecycle to Compose callbacks. It registers an
 * observer while this composable is in composition and removes it on disposal, or when a different
 * lifecycle is passed.
 */
package com.vk.tv.presentation.common.compose.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import screenlifecycle.ScreenLifecycle
import screenlifecycle.ScreenLifecycleObserver

@Composable
fun TvFragmentLifecycleEffect(
    onPause: () -> Unit,
    onResume: () -> Unit,
    lifecycle: ScreenLifecycle
) {
    val currentOnPause by rememberUpdatedState(onPause)
    val currentOnResume by rememberUpdatedState(onResume)

    // Callbacks are read through updated state, so only the lifecycle restarts the effect
    DisposableEffect(lifecycle) {
        val observer = object : ScreenLifecycleObserver {
            // The observer calls whichever callbacks the latest recomposition supplied, not the
            // ones captured at registration.
            override fun onPause() = currentOnPause()
            override fun onResume() = currentOnResume()
        }
        lifecycle.addObserver(observer)
        // Removing the same observer instance keeps an old lifecycle from holding a stale observer
        // after a swap.
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}
