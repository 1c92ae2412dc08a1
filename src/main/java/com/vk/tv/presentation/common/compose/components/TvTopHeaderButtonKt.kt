/*
 * Wraps the shared VkButtonWithContent into a text button for a TV header, choosing background and
 * text colors from whether the button has focus. The interaction source is remembered once and
 * given both to the focusable modifier and to the button itself, so the focus state collected here
 * matches the button's own interactions.
 */
package com.vk.tv.presentation.common.compose.components

import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkButtonWithContent
import com.vk.core.compose.component.VkText
import com.vk.core.compose.component.defaults.VkButtonDefaults
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
internal fun TvTopHeaderButton(onAction: () -> Unit, text: String, modifier: Modifier = Modifier) {
    val interactionSource = remember { MutableInteractionSource() }
    // Colors follow the focus state of the button
    val isFocused by interactionSource.collectIsFocusedAsState()
    val backgroundColor = if (isFocused) {
        VkTvTheme.colors.background.active
    } else {
        VkTvTheme.colors.background.muted
    }
    // These colors switch at once when focus changes; no animation is applied here, unlike the
    // square icon button.
    val textColor = if (isFocused) VkTvTheme.colors.text.active else VkTvTheme.colors.text.inactive

    // The click lambda is remembered keyed on onAction, so a new wrapper is created only when the
    // caller passes a different callback.
    VkButtonWithContent(
        modifier = modifier.focusable(interactionSource = interactionSource),
        interactionSource = interactionSource,
        shape = RoundedCornerShape(6.dp),
        colors = VkButtonDefaults.buttonColors(backgroundColor = backgroundColor),
        onClick = remember(onAction) { { onAction() } },
    ) {
        VkText(
            modifier = Modifier.padding(horizontal = 18f.dp),
            text = text,
            color = textColor,
            style = VkTvTheme.typography.button
        )
    }
}
