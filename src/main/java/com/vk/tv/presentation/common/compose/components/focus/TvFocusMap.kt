/*
 * Lets composables reach one focus registry per tree, keyed by FocusKey. TvFocusMap creates a
 * FocusRegistry and provides it through LocalFocusMap. TvFocusableBox and
 * Modifier.focusRequester(key) register their own FocusRequester under a key while they stay
 * composed, and report that key to the registry when focus lands on them or inside them.
 * TvFocusMapKeyEffect subscribes a callback to those reports. Every consumer must sit inside a
 * TvFocusMap, because the local has no usable default.
 */
package com.vk.tv.presentation.common.compose.components.focus

import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged

/**
 * Reading this with no TvFocusMap above it throws an IllegalStateException.
 */
val LocalFocusMap = compositionLocalOf<FocusRequesterLookup> {
    error("Not provided")
}

/**
 * Create focus map for providing [key]-[key] connection
 * and using with [TvFocusableBox]
 */
@Composable
fun TvFocusMap(content: @Composable () -> Unit) {
    // remember keeps one registry across recompositions, so registrations and listeners survive
    // them; each TvFocusMap call site gets its own registry.
    val focusMap = remember { FocusRegistry() }
    CompositionLocalProvider(LocalFocusMap provides focusMap) {
        content()
    }
}

@Composable
fun TvFocusMapKeyEffect(onFocusKeyTriggered: (FocusKey) -> Unit) {
    val focusMap = LocalFocusMap.current
    // The registry's listener, register and notify methods are used below, so a provided lookup of
    // any other type fails here.
    check(focusMap is FocusRegistry) { "Incorrect LocalFocusMap type" }
    // rememberUpdatedState lets the long-lived listener call the newest lambda without being
    // re-added on every recomposition.
    val callback by rememberUpdatedState(onFocusKeyTriggered)
    DisposableEffect(key1 = focusMap) {
        // One listener instance, so the one added is the one removed.
        val listener = FocusKeyListener { key -> key?.let { callback(it) } }
        focusMap.addListener(listener)
        onDispose {
            focusMap.removeListener(listener)
        }
    }
}

/**
 * Base container with focus adaptation
 * It can also dispatch the change of focus in order to let the screen
 * know if someone focused itself
 */
@Composable
fun TvFocusableBox(
    key: FocusKey,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentAlignment: Alignment = Alignment.TopStart,
    propagateMinConstraints: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable BoxScope.(isFocused: Boolean) -> Unit,
) {
    val focusMap = LocalFocusMap.current
    check(focusMap is FocusRegistry) { "Incorrect LocalFocusMap type" }
    val focusRequester = remember { FocusRequester() }
    // When disabled, this box never joins the registry; switching enabled to false disposes the
    // effect, which unregisters it.
    if (enabled) {
        DisposableEffect(key1 = key, key2 = focusMap, key3 = focusRequester) {
            focusMap.registerRequester(key, focusRequester)
            onDispose {
                // A change of key restarts the effect, so the old key is unregistered before the
                // new one is registered.
                focusMap.unregisterRequester(key, focusRequester)
            }
        }
    }
    val isFocused by interactionSource.collectIsFocusedAsState()
    Box(
        modifier = Modifier
            .onFocusChanged {
                // hasFocus also counts focus held by a descendant, so the key is reported when
                // focus enters the box or anything inside it.
                if (it.hasFocus) {
                    focusMap.notifyListeners(key)
                }
            }
            .focusRequester(focusRequester)
            .then(modifier)
            .focusable(enabled = enabled, interactionSource = interactionSource),
        contentAlignment = contentAlignment,
        propagateMinConstraints = propagateMinConstraints,
        content = { content.invoke(this, isFocused) }
    )
}

/**
 * Registers focus requester to the focus map. Use when apply focusable-like component
 * (e.g. synchronize with focus key and dispatch focus state) doesn't allow to use [TvFocusableBox].
 */
fun Modifier.focusRequester(key: FocusKey): Modifier = composed {
    val focusMap = LocalFocusMap.current
    check(focusMap is FocusRegistry) { "Incorrect LocalFocusMap type" }
    val focusRequester = remember { FocusRequester() }
    // Unlike TvFocusableBox, this has no enabled flag and registers whenever it is composed.
    DisposableEffect(key1 = key, key2 = focusMap, key3 = focusRequester) {
        focusMap.registerRequester(key, focusRequester)
        onDispose {
            focusMap.unregisterRequester(key, focusRequester)
        }
    }
    // No focusable is added here, so the caller must chain a focus target after this modifier for
    // the requester and the focus reports to take effect.
    Modifier.onFocusChanged {
        if (it.hasFocus) {
            focusMap.notifyListeners(key)
        }
    }.focusRequester(focusRequester)
}
