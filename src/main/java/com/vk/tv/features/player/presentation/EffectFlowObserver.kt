package com.vk.tv.features.player.presentation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Hands each value of the flow (the player feature's effects) to block on the main thread, for
 * as long as owner lives.
 */
fun <T> Flow<T>.observe(owner: LifecycleOwner, block: (T) -> Unit) {
    owner.lifecycleScope.launch { collect { block(it) } }
}

/**
 * Whether content links open through the app's deep-link scheme, which needs a signed-in user.
 */
fun com.vk.bridges.AccountBridge.useDeeplinkScheme(): Boolean = isAuthorized
