/*
 * Exposes a clickable surface that forwards every argument to InternalSurface and adds only the
 * debug highlight modifier after the caller's own. Defaults come from VkTheme colors, a rectangle
 * shape and zero elevation. Unless the caller passes an interaction source, one is remembered at
 * this call site and kept across recompositions; passing a shared source lets the caller observe
 * presses.
 */
package com.vk.core.compose.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.vk.compose.compiler.highlighter.ComposeHighlighter
import com.vk.core.compose.internal.InternalSurface
import com.vk.core.compose.theme.VkTheme

/** Поверхность с кликом и состоянием. */
@Composable
fun VkSurface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color = VkTheme.colors.contentAndIndicators.content,
    contentColor: Color = VkTheme.colors.text.secondaryOrUnspecified(),
    border: BorderStroke? = null,
    elevation: Dp = 0.dp,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    enabled: Boolean = true,
    content: @Composable () -> Unit
) {
    // Because debugHighlight is appended with then, it follows any size, padding or other
    // modifiers the caller chained, and enabled is only forwarded, not checked here.
    InternalSurface(
        onClick = onClick,
        modifier = modifier.then(ComposeHighlighter.debugHighlight),
        enabled = enabled,
        shape = shape,
        color = color,
        contentColor = contentColor,
        border = border,
        elevation = elevation,
        interactionSource = interactionSource,
        content = content
    )
}
