/*
 * Renders a close icon button as a left addon of a cell: 24 dp, with the close icon from
 * BadgeTheme and the theme's secondary icon tint. The click handler, content description and
 * semantics live in Compose state, so a caller can swap them on an existing instance and the
 * button recomposes with the new values.
 */
package com.vk.core.compose.cell.content

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.SizedPainterIconButton
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration
import com.vk.core.compose.theme.VkTheme
import icons.BadgeTheme

internal class LeftExtraCloseImpl(
    label: String?,
    onClick: (() -> Unit)?,
    semantics: SemanticsConfiguration?,
) : Cell.Left.LeftAddon.LeftExtraClose {
    /**
     * Null means no handler. Content reads this field twice, once for the callback and once for
     * enabled, so a null both swaps in EmptyAction and disables the button.
     */
    var onClick by mutableStateOf(onClick)
    var label by mutableStateOf(label)
    var semantics by mutableStateOf(semantics)

    @Composable
    override fun RowScope.Content(modifier: Modifier) {
        SizedPainterIconButton(
            onClick = onClick ?: EmptyAction,
            painter = BadgeTheme.closeIcon,
            contentDescription = label,
            tint = VkTheme.colors.icon.secondary,
            buttonSize = 24.dp,
            modifier = modifier.applyConfiguration(semantics),
            enabled = onClick != null,
        )
    }

    // Stands in for a missing click handler; the button is then not clickable.
    private object EmptyAction : () -> Unit {
        override fun invoke() = Unit
    }
}
