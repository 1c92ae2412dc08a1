/*
 * Draws a Material divider with theme defaults: the primary divider colour, 0.5.dp thickness and
 * no start indent.
 */
package com.vk.core.compose

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.compose.compiler.highlighter.ComposeHighlighter
import com.vk.core.compose.theme.VkTheme

@Composable
fun VkDivider(
    modifier: Modifier = Modifier,
    color: Color = VkTheme.colors.divider.primary,
    thickness: Dp = 0.5.dp,
    startIndent: Dp = 0.dp
) {
    // The highlight modifier is chained after the caller's modifier, so both apply and the
    // caller's chain comes first.
    Divider(
        modifier = modifier.then(ComposeHighlighter.highlightModifier),
        color = color,
        thickness = thickness,
        startIndent = startIndent
    )
}
