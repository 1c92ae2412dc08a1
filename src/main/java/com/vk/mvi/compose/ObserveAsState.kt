package com.vk.mvi.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import com.vk.mvi.core.Observable

/**
 * The observable's values as Compose state, starting from its current value.
 */
@Composable
fun <T> Observable<T>.observeAsState(): State<T> = observeAsState(getValue())

/**
 * The observable's values as Compose state, starting from [initial] until the first value
 * arrives. Values are observed for the lifecycle of the composition's owner.
 */
@Composable
fun <R, T : R> Observable<T>.observeAsState(initial: R): State<R> {
    val lifecycleOwner = LocalLifecycleOwner.current
    val state = remember(this) { mutableStateOf(initial) }
    DisposableEffect(this, lifecycleOwner) {
        var active = true
        observe(lifecycleOwner) { if (active) state.value = it }
        onDispose { active = false }
    }
    return state
}

/**
 * The same as [Observable.observeAsState], with the observable as an argument.
 */
@Composable
@JvmName("observeAsStateOf")
fun <R, T : R> observeAsState(observable: Observable<T>, initial: R): State<R> = observable.observeAsState(initial)

/**
 * The same as [Observable.observeAsState], with the observable as an argument.
 */
@Composable
@JvmName("observeAsStateOfCurrent")
fun <T> observeAsState(observable: Observable<T>): State<T> = observable.observeAsState()

/**
 * The source's values as Compose state, starting from its current value.
 */
@Composable
@JvmName("observeAsStateOfSource")
fun <T> observeAsState(source: com.vk.mvi.core.ValueSource<T>): State<T> = source.collectAsState(source.value)
