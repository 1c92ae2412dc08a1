/*
 * Draws a cell's right-side "more" action as a 16 dp icon button tinted with the given color.
 * Title serves as the icon's content description, and a null onClick disables the button. All four
 * values are Compose state, so the factory can update a kept instance and the button recomposes.
 */
package com.vk.core.compose.cell.content

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.SizedPainterIconButton
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration
import icons.AppIcons

@Stable
internal class RightExtraActionMoreImpl(
    color: Color,
    title: String?,
    onClick: (() -> Unit)?,
    configuration: SemanticsConfiguration?,
) : Cell.Right.ExtraAction.More {

    var title: String? by mutableStateOf(title)
    var color: Color by mutableStateOf(color)
    var onClick: (() -> Unit)? by mutableStateOf(onClick)
    var configuration by mutableStateOf(configuration)

    @Composable
    override fun RowScope.Content(modifier: Modifier) {
        val buttonModifier = modifier
            .applyConfiguration(configuration)
        // A null onClick is replaced by an empty lambda because the button needs a non-null
        // handler; enabled is false in that case, so the empty lambda is never used for a real
        // click.
        SizedPainterIconButton(
            onClick = onClick ?: {},
            painter = AppIcons.more16,
            contentDescription = title,
            modifier = buttonModifier,
            buttonSize = 16.dp,
            tint = color,
            enabled = onClick != null,
            contentAlignment = androidx.compose.ui.Alignment.Center,
        )
    }
}
