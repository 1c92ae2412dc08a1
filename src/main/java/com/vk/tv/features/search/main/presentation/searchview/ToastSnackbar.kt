/*
 * Shows a short snackbar with the given text and sends SearchAction.ToastDismissed once it closes
 * by dismissal.
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import com.vk.tv.features.search.main.presentation.SearchAction

internal class ToastSnackbar(
    private val snackBarHostState: SnackbarHostState,
    private val text: String,
    private val onAction: (SearchAction) -> Unit,
) {
    suspend operator fun invoke() {
        // The call suspends the coroutine until the snackbar is hidden and waits behind any
        // snackbar already on screen.
        val result =
            snackBarHostState.showSnackbar(
                message = text,
                duration = SnackbarDuration.Short,
            )
        // Only a Dismissed result triggers the action; ActionPerformed sends nothing.
        if (result == SnackbarResult.Dismissed) {
            onAction(SearchAction.ToastDismissed)
        }
    }
}
