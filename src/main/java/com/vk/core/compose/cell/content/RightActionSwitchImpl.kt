/*
 * Puts a VkSwitch on the right side of a cell, driven by four state-backed fields: checked, the
 * toggle handler, enabled and semantics. The switch is controlled: it always shows whatever
 * checked holds, and only a new value written into checked moves it.
 */
package com.vk.core.compose.cell.content

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.vk.core.compose.component.VkSwitch
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration

internal class RightActionSwitchImpl(
    checked: Boolean,
    onCheckedChange: (() -> Unit)?,
    enabled: Boolean,
    semantics: SemanticsConfiguration?,
) : Cell.Right.RightAction.RightActionSwitch {
    var checked by mutableStateOf(checked)
    var onCheckedChange by mutableStateOf(onCheckedChange)
    var enabled by mutableStateOf(enabled)
    var semantics by mutableStateOf(semantics)

    @Composable
    override fun RowScope.Content(modifier: Modifier) {
        // The VkSwitch passes the new Boolean, but it is dropped here. The handler only signals a
        // toggle, and the caller must flip checked itself.
        VkSwitch(
            checked = checked,
            onCheckedChange = onCheckedChange?.let { onCheckedChange -> { _: Boolean -> onCheckedChange() } },
            enabled = enabled,
            modifier = modifier.applyConfiguration(semantics),
        )
    }
}
