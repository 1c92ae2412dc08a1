/*
 * Shows a full-screen modal loading overlay that blocks back presses and outside taps, dimming the
 * screen behind a centered loader indicator.
 */
package com.vk.tv.presentation.common.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun TvLoaderDialog(modifier: Modifier = Modifier) {
    // Dismissal is a no-op and both dismiss flags are off, so the overlay remains until the caller
    // stops composing it.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        // The dim background is applied first, then the caller's modifier with fillMaxSize
        // appended.
        Box(
            modifier = Modifier
                .background(Color.Black.copy(alpha = .72f))
                .then(modifier.fillMaxSize()),
            contentAlignment = Alignment.Center
        ) {
            TvLoaderIndicator()
        }
    }
}
