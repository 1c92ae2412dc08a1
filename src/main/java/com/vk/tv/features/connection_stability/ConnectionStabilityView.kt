package com.vk.tv.features.connection_stability

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import com.vk.tv.features.connection_stability.use_case.InternetDetectionUseCase
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import screenlifecycle.ScreenLifecycle

/**
 * Reports each change of the internet connection after the first state (the screen starts with
 * the connection it has), while [isEnabled].
 */
@Composable
fun ConnectionStabilityView(
    lifecycle: ScreenLifecycle,
    onConnectionChanged: (Boolean) -> Unit,
    isEnabled: Boolean,
) {
    if (!isEnabled) return
    val context = LocalContext.current
    val onChanged by rememberUpdatedState(onConnectionChanged)
    LaunchedEffect(lifecycle, context) {
        InternetDetectionUseCase(context).internetDetectionFlow()
            .distinctUntilChanged()
            .drop(1)
            .collect { onChanged(it) }
    }
}
