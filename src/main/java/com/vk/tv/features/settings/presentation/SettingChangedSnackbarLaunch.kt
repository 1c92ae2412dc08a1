/*
 * Shows a short snackbar with the given message in a new child coroutine of the receiver scope, so
 * the caller does not wait while it is on screen.
 */
package com.vk.tv.features.settings.presentation

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Запуск корутины для [SnackbarHostState.showSnackbar], которую не прерывает отмена внешней корутины. */
private fun CoroutineScope.launchSettingChangedSnackbar(
    snackbarHostState: SnackbarHostState,
    message: String,
) {
    launch {
        // showSnackbar suspends until the snackbar goes away, so this keeps the message visible
        // even after the scope ends.
        withContext(NonCancellable) {
            snackbarHostState.showSnackbar(
                message = message,
                duration = SnackbarDuration.Short,
            )
        }
    }
}
