/*
 * Runs a suspend block each time a delegate's state flow emits one chosen binder state, collecting
 * in the calling coroutine scope.
 */
package ru.evlatix.services.published.deviceinfo.utils

import android.os.IInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.evlatix.common.binderhelper.LocationDelegate
import ru.evlatix.common.binderhelper.entities.BinderState

fun <T : IInterface> CoroutineScope.repeatOnState(
    helper: LocationDelegate<T>,
    state: BinderState,
    block: suspend (LocationDelegate<T>) -> Unit,
) {
    // onEach suspends the collector, so matching emissions run block one after another, and
    // collection lasts until the scope is cancelled.
    helper.stateFlow
        .filter { it == state }
        .onEach { block(helper) }
        .launchIn(this)
}
