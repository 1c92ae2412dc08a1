/*
 * Draws a circular back icon that reports AnnounceAction.BackPressed when clicked and switches its
 * background and icon tint while it has focus. A single interaction source drives both the click
 * handling and the focus flag, so the colours follow this element's own focus.
 */
package com.vk.tv.features.announce.presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import com.vk.tv.features.announce.AnnounceAction
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.GeneratedIcons

@Composable
fun BackButton(onAction: (AnnounceAction) -> Unit) {
    // The focus flag is collected from this source, and the same source is passed to clickable
    // below; if the two used different sources, the colours would no longer react to focus.
    val interactionSource = remember { MutableInteractionSource() }
    val focusRequester = remember {
        FocusRequester()
    }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val background = if (isFocused) {
        VkTvTheme.colors.button.focusedBackground
    } else {
        VkTvTheme.colors.button.background
    }
    // The order of modifiers matters: the outer padding offsets the 42dp circle, and the inner
    // 10.5dp padding leaves a 21dp area for the icon (42 - 2 × 10.5 = 21).
    val modifier = Modifier
        .padding(start = 72.dp, top = 15.dp)
        .size(42.dp)
        .background(background, CircleShape)
        .padding(10.5.dp)
        .focusRequester(focusRequester)
    val tint = if (isFocused) {
        VkTvTheme.colors.button.focusedIcon
    } else {
        VkTvTheme.colors.icon.primary
    }
    // The indication is null, so the colour switch is the only visual feedback on focus or click.
    Icon(
        painter = GeneratedIcons.back24,
        contentDescription = null,
        modifier = modifier.clickable(
            interactionSource,
            null,
            onClick = { onAction(AnnounceAction.BackPressed) }),
        tint = tint
    )
}
