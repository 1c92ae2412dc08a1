/*
 * Draws a round VK button for TV that shows a 21dp icon by default and shows focus through its
 * background colour. Focus is read from the interaction source that is also given to the button,
 * and the focus requester is attached to the caller's modifier so other code can move focus to it.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.vk.tv.presentation.common.compose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkButton
import com.vk.tv.presentation.common.compose.theme.VkTvContentColors
import com.vk.tv.presentation.common.compose.theme.VkTvNoRippleTheme
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import com.vk.core.compose.component.defaults.VkButtonDefaults

@Suppress("LongParameterList", "LongMethod")
@Composable
fun TvIconButton(
    painter: Painter,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    focusRequester: FocusRequester = remember { FocusRequester() },
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    border: BorderStroke? = null,
    contentPadding: PaddingValues = VkButtonDefaults.contentPadding(),
    tint: Color = Color.White,
    content: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(21.dp),
            tint = tint,
        )
    },
) {
    // This becomes true while the button holds focus, because the same source is passed to
    // VkButton below.
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Focused buttons use the primaryDisabled controls colour and unfocused ones use tertiary; the
    // enabled flag does not affect this choice.
    val backgroundColor =
        if (isFocused) {
            VkTvTheme.colors.controls.primaryDisabled
        } else {
            VkTvTheme.colors.controls.tertiary
        }
    // VkTvNoRippleTheme is provided as the ripple theme only within this button's subtree.
    CompositionLocalProvider(
        LocalRippleTheme provides VkTvNoRippleTheme,
    ) {
        VkButton(
            onClick = onClick,
            modifier = modifier.focusRequester(focusRequester),
            enabled = enabled,
            interactionSource = interactionSource,
            border = border,
            shape = CircleShape,
            colors = VkButtonDefaults.buttonColors(
                backgroundColor = backgroundColor,
                iconColor = VkTvContentColors.whiteLow,
            ).toButtonColors(),
            contentPadding = contentPadding,
            content = content,
        )
    }
}
