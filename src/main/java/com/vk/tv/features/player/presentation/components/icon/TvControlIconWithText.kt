/*
 * Draws a control glyph and, only while focused, a text label beside it, inside one row with a
 * focus-colored rounded background. Colors come from IconThemeColors, and the whole row fades when
 * disabled.
 */
package com.vk.tv.features.player.presentation.components.icon

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun TvControlIconWithText(
    focused: Boolean,
    painter: Painter,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentDescription: String? = null
) {
    val colors = IconThemeColors.resolveTheme(VkTvTheme.colors)
    // Disabled controls are drawn at 40 percent opacity, and the enabled flag has no other effect
    // here.
    val alpha = if (enabled) 1f else 0.4f

    // CircleShape rounds the corners by half the height, so a row wider than it is tall becomes a
    // pill. Because the background precedes the caller's modifier, its size and padding define the
    // pill, and the row widens when the label appears on focus.
    Row(
        modifier = Modifier
            .alpha(alpha)
            .background(
                color = IconThemeColors.backgroundColor(colors, focused),
                shape = CircleShape
            )
            .then(modifier),
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // The icon gets no size or padding of its own, so the caller's modifier on the row sets
        // its room.
        Icon(
            painter = painter,
            contentDescription = contentDescription,
            tint = IconThemeColors.iconColor(colors, focused)
        )
        // The label is only shown while the control is focused
        if (focused) {
            // The label color is text.primary whatever the focus state, because the label is only
            // drawn while focused.
            VkText(
                text = text,
                color = VkTvTheme.colors.text.primary,
                style = VkTvTheme.typography.caption
            )
        }
    }
}
