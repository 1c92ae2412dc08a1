/*
 * Renders a fixed 36 dp square icon button whose background, border and icon tint switch between
 * two theme palettes depending on whether it has focus. One remembered interaction source is
 * passed to both focusable and clickable. Its collected focused state drives every color choice,
 * and the background and border are animated toward their new targets.
 */
package com.vk.tv.presentation.common.compose.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
internal fun TvSquareIconButton(
    icon: Painter,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Remembered so the same source lives across recompositions; a fresh instance each time would
    // restart the focus collection below.
    val interactionSource = remember { MutableInteractionSource() }
    // Colors follow the focus state of the button
    val isFocused by interactionSource.collectIsFocusedAsState()
    val background = when {
        isFocused -> VkTvTheme.colors.background.active
        else -> VkTvTheme.colors.surface.primary
    }
    // Animates from the previous color whenever focus flips, instead of jumping between the two
    // theme colors.
    val backgroundColor by animateColorAsState(background)
    val border = when {
        isFocused -> VkTvTheme.colors.surface.primary
        else -> VkTvTheme.colors.stroke.primary
    }
    val borderColor by animateColorAsState(border)

    // The caller's modifier is applied before the fixed size, clip and styling. Clip comes before
    // background so the fill gets the rounded corners. With indication = null, the color changes
    // are the only visual feedback for focus and press.
    Box(
        modifier = modifier.then(
            Modifier
                .size(size = 36.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(color = backgroundColor)
                .border(
                    width = 1.5f.dp,
                    color = borderColor,
                    shape = RoundedCornerShape(8.dp)
                )
                .focusable(enabled = enabled, interactionSource = interactionSource)
                .clickable(
                    enabled = enabled,
                    interactionSource = interactionSource,
                    indication = null,
                    role = Role.Button,
                    onClick = onClick,
                )
        ),
        contentAlignment = Alignment.Center,
    ) {
        // The tint switches instantly, unlike the animated background and border, and the icon
        // carries no content description.
        Icon(
            modifier = Modifier.size(22.dp),
            painter = icon,
            contentDescription = null,
            tint = if (isFocused) VkTvTheme.colors.icon.onActive else VkTvTheme.colors.icon.secondary,
        )
    }
}
