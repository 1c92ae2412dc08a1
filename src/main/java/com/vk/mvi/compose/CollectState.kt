package com.vk.mvi.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LifecycleOwner
import com.vk.mvi.core.Observable
import com.vk.mvi.core.ValueSource

/**
 * The source's values as Compose state, starting from [initial] until the first value arrives.
 * Values are observed for the lifecycle of the composition's owner.
 */
@Composable
fun <R, T : R> ValueSource<T>.collectAsState(initial: R): State<R> {
    val lifecycleOwner = LocalLifecycleOwner.current
    val state = remember(this) { mutableStateOf(initial) }
    DisposableEffect(this, lifecycleOwner) {
        var active = true
        observe(lifecycleOwner) { if (active) state.value = it }
        onDispose { active = false }
    }
    return state
}

/** The same as [observeAsState] with a start value. */
@Composable
fun <R, T : R> Observable<T>.collectState(initial: R): State<R> = observeAsState(initial)

/** The same as [ValueSource.collectAsState], with the source as an argument. */
@Composable
fun <R, T : R> collectState(source: ValueSource<T>, initial: R): State<R> = source.collectAsState(initial)

/**
 * One state fed by several sources: it starts from [initial] and then holds the value that any of
 * the sources emitted last.
 */
@Composable
fun <R> collectState(initial: R, vararg sources: Observable<R>): State<R> {
    val lifecycleOwner = LocalLifecycleOwner.current
    val state = remember { mutableStateOf(initial) }
    DisposableEffect(lifecycleOwner, *sources) {
        var active = true
        sources.forEach { source -> source.observe(lifecycleOwner) { if (active) state.value = it } }
        onDispose { active = false }
    }
    return state
}

/** The observable's values as state that may be null, starting from [initial]. */
@Composable
fun <T> Observable<T>.observeAsNullableState(initial: T? = null): State<T?> = observeAsState(initial)

/**
 * Passes each value of the observable to [handler] as an effect rather than as state. With
 * [autoUnsubscribe] the handler stops receiving values once the calling composable leaves.
 */
@Composable
fun <T> Observable<T>.observeEffect(autoUnsubscribe: Boolean = true, handler: (T) -> Unit) {
    ObserveEffect(this, autoUnsubscribe, handler) { owner, change -> observe(owner, change) }
}

/** The same as [Observable.observeEffect], for a [ValueSource]. */
@Composable
fun <T> ValueSource<T>.observeEffect(autoUnsubscribe: Boolean = true, handler: (T) -> Unit) {
    ObserveEffect(this, autoUnsubscribe, handler) { owner, change -> observe(owner, change) }
}

@Composable
private fun <T> ObserveEffect(
    key: Any,
    autoUnsubscribe: Boolean,
    handler: (T) -> Unit,
    observe: (LifecycleOwner, (T) -> Unit) -> Unit,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val currentHandler by rememberUpdatedState(handler)
    DisposableEffect(key, lifecycleOwner) {
        var active = true
        observe(lifecycleOwner) { if (active) currentHandler(it) }
        onDispose {
            if (autoUnsubscribe) {
                active = false
            }
        }
    }
}
