/*
 * Turns a view model's render stores into a Compose State that starts at initial and is
 * overwritten by each emission from the observables chosen out of viewState.
 */
package com.vk.mvi.compose.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import app.contracts.Action2
import app.contracts.State
import app.contracts.Store
import com.vk.mvi.core.Observable
import com.vk.mvi.core.base.BaseViewModel

@Composable
fun <S : State, VS : Action2, R : Store<out S>> BaseViewModel<VS, S, *, *>.renderWith(
    initial: R,
    provideViewScenes: VS.() -> Array<Observable<out R>>
): androidx.compose.runtime.State<R> {
    val lifecycleOwner = LocalLifecycleOwner.current
    val state = remember { mutableStateOf(initial) }

    // Keyed on the lifecycle owner, so a new owner gets fresh subscriptions, each bound to that
    // owner's lifecycle.
    LaunchedEffect(key1 = lifecycleOwner) {
        this@renderWith.viewState.provideViewScenes().forEach { observable ->
            observable.observe(lifecycleOwner) {
                state.value = it
            }
        }
    }

    return state
}
