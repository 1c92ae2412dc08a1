/*
 * Draws a 36 dp rounded square with a centered cancel icon that calls onClick when clicked. One
 * interaction source is shared by focusable and clickable, and the focus state collected from it
 * drives animated background and border colors. On focus the two colors trade places: the
 * focused-alpha color moves from the background to the border.
 */
package com.vk.tv.features.search.presentation.compose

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
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import compose.icons.VkIcons

import com.vk.compose.compiler.highlighter.ComposeHighlighter
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun TvClearButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember keeps a single source across recompositions, so focusable, clickable and the focus
    // collector all see the same interactions.
    val interactionSource = remember { MutableInteractionSource() }
    // This becomes true when focusable emits a focus interaction on the shared source, and false
    // again on unfocus.
    val isFocused by interactionSource.collectIsFocusedAsState()
    // When isFocused flips, animateColorAsState animates toward the new target instead of jumping.
    val background by animateColorAsState(
        if (isFocused) {
            VkTvTheme.colors.main.secondary
        } else {
            VkTvTheme.colors.specialAlpha.focused
        },
    )
    // The border uses the focused-alpha color only while focused, the same color the background
    // shows when not focused.
    val border by animateColorAsState(
        if (isFocused) {
            VkTvTheme.colors.specialAlpha.focused
        } else {
            VkTvTheme.colors.main.primary
        },
    )
    // Clip comes before background so the fill follows the 8 dp corners, and border draws its
    // outline with the same shape; indication = null removes the ripple, leaving the color
    // animations as the only visual feedback.
    Box(
        modifier = modifier
            .size(36.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(background)
            .border(
                width = 1.5.dp,
                color = border,
                shape = RoundedCornerShape(8.dp),
            )
            .focusable(interactionSource = interactionSource)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = onClick,
            )
            .then(ComposeHighlighter),
        contentAlignment = Alignment.Center,
    ) {
        // With contentDescription null the icon adds no accessibility text; the Button role on the
        // box still marks it as clickable.
        Icon(
            painter = VkIcons.Cancel24,
            contentDescription = null,
            modifier = Modifier
                .size(21.dp)
                .then(ComposeHighlighter),
            tint = VkTvTheme.colors.icon.secondary,
        )
    }
}
