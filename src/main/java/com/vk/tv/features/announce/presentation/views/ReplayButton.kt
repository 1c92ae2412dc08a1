/*
 * Draws a round replay icon button for TV focus navigation. Focus, tracked through a shared
 * interaction source, swaps both the circle fill and the icon tint to the primary button colors.
 * Each focus change is passed on to the caller, and a click calls onClicked.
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
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.GeneratedIcons

@Composable
internal fun ReplayButton(
    onFocusChanged: (Boolean) -> Unit,
    onClicked: () -> Unit
) {

    // Passed to clickable below, which emits the focus interactions that collectIsFocusedAsState
    // turns into isFocused. Without sharing it, isFocused would not follow the button's focus.
    val interactionSource = remember { MutableInteractionSource() }
    val focusRequester = remember { FocusRequester() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    // The modifier order sets the sizes: a 10dp outer start gap, a 42dp circle, then 10.5dp of
    // inner padding on each side, leaving 42 − 21 = 21dp for the glyph. indication = null removes
    // the ripple, so the color swap is the only feedback.
    val modifier = Modifier
        .padding(start = 10.dp)
        .size(42.dp)
        .background(
            if (isFocused) VkTvTheme.colors.button.primaryFill else VkTvTheme.colors.button.inactiveSecondaryFill,
            shape = CircleShape
        )
        .padding(10.5.dp)
        .focusRequester(focusRequester)
        .onFocusChanged { onFocusChanged(it.isFocused) }
        .clickable(
            interactionSource = interactionSource,
            indication = null
        ) { onClicked() }

    Icon(painter = GeneratedIcons.replay24, contentDescription = null, modifier = modifier,
        tint = if (isFocused) VkTvTheme.colors.button.primaryOnFill
        else VkTvTheme.colors.icon.secondary
    )
}
