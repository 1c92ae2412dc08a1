/*
 * Shows a short snackbar with the given message and reports SnackbarDismissed when it closes
 * without its action being used.
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import com.vk.tv.features.search.main.presentation.SearchAction
import com.vk.tv.features.search.main.presentation.SnackbarDismissed

internal class ShowSnackbarAndDismiss(
    private val snackbarHostState: SnackbarHostState,
    private val message: String,
    private val onAction: (SearchAction) -> Unit,
) {
    suspend operator fun invoke() {
        // showSnackbar suspends until the snackbar is hidden and waits behind any snackbar already
        // showing, so this call can take a while.
        val result = snackbarHostState.showSnackbar(message, duration = SnackbarDuration.Short)
        // An ActionPerformed result sends nothing.
        if (result == SnackbarResult.Dismissed) {
            onAction(SnackbarDismissed)
        }
    }
}
