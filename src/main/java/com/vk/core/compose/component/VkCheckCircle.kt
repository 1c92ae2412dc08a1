package com.vk.core.compose.component

import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A round check mark: filled when [checked]; a tap calls [onClick] while [enabled].
 */
@Composable
fun VkCheckCircle(
    checked: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    RadioButton(
        selected = checked,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
    )
}
