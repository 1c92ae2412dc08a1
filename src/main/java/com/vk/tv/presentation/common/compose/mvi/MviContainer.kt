package com.vk.tv.presentation.common.compose.mvi

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The screen-wide container a feature's content is drawn in.
 */
object MviContainer {
    @Composable
    fun Content(content: @Composable () -> Unit) {
        Box(modifier = Modifier.fillMaxSize()) {
            content()
        }
    }
}
