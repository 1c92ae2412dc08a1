/*
 * Keeps a check circle's checked flag, click handler, enabled flag and semantics in Compose state
 * and draws them with VkCheckCircle. One class serves the left addon, right extra action and rich
 * cell extra check slots.
 */
package com.vk.core.compose.cell.content

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.vk.core.compose.component.VkCheckCircle
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration

internal class ExtraCheckImpl(
    checked: Boolean,
    onClick: (() -> Unit)?,
    enabled: Boolean,
    configuration: SemanticsConfiguration?,
) : Cell.Left.Addon.Check, Cell.Right.ExtraAction.Check, RichCell.Extra.Check {

    /**
     * Reassigning any of these state-backed fields recomposes Content without replacing the
     * instance.
     */
    var checked: Boolean by mutableStateOf(checked)

    var onClick: (() -> Unit)? by mutableStateOf(onClick)

    var enabled: Boolean by mutableStateOf(enabled)

    var configuration: SemanticsConfiguration? by mutableStateOf(configuration)

    @Composable
    override fun RowScope.Content(modifier: Modifier) {
        // A null onClick is passed on as an empty lambda, so a click then does nothing.
        VkCheckCircle(
            checked = checked,
            onClick = onClick ?: {},
            modifier = modifier.applyConfiguration(configuration),
            enabled = enabled,
        )
    }
}
