/*
 * Draws a chevron icon button, 24 dp square and tinted with the theme's secondary icon colour, for
 * a rich cell's extra slot. The action, text and semantics live in Compose state, so the
 * remembering factory can overwrite them on every call and Content, which reads them, redraws
 * without a new object.
 */
package com.vk.core.compose.cell.content

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.vk.core.compose.component.SizedPainterIconButton
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration
import com.vk.core.compose.theme.VkTheme
import icons.BadgeTheme

class RichLeftExtraChevronImpl(
    action: (() -> Unit)? = null,
    text: String? = null,
    semantics: SemanticsConfiguration? = null
) : RichCell.Extra.Chevron {

    var text by mutableStateOf(text)
    var action by mutableStateOf(action)
    var semantics by mutableStateOf(semantics)

    @Composable
    override fun RowScope.Content(modifier: Modifier) {
        // Without an action the button is disabled and its click does nothing; text is used only
        // as the content description.
        SizedPainterIconButton(
            onClick = action ?: {},
            painter = BadgeTheme.chevron,
            modifier = modifier.applyConfiguration(semantics),
            buttonSize = androidx.compose.ui.unit.Dp(24f),
            tint = VkTheme.colors.icon.secondary,
            contentDescription = text,
            enabled = action != null
        )
    }
}
