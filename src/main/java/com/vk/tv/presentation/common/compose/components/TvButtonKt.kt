/*
 * Draws a fixed-size TV button on top of VkButton whose colours switch to accent colours while it
 * holds focus. The interaction source is both read here for focus and handed to VkButton, so the
 * button's own focus events drive the colour choice. A focus requester is attached through the
 * modifier so callers can move focus to the button, and ripple is turned off for everything drawn
 * inside it. By default the content is one centred, single-line text padded 15 dp on each side,
 * styled with the same textStyle passed to VkButton.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.vk.tv.presentation.common.compose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonElevation
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import compose.defaults.VkButtonDefaults
import com.vk.core.compose.component.VkButton
import com.vk.core.compose.component.VkText
import com.vk.core.compose.theme.text.VkTextStyle
import com.vk.tv.presentation.common.compose.theme.VkTvContentColors
import com.vk.tv.presentation.common.compose.theme.VkTvNoRippleTheme
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
internal fun TvButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String = "",
    enabled: Boolean = true,
    buttonSize: TvButtonSize = TvButtonSize.Medium,
    focusRequester: FocusRequester = remember { FocusRequester() },
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    border: BorderStroke? = null,
    textStyle: VkTextStyle = VkTvTheme.typography.button,
    elevation: ButtonElevation? = null,
    contentPadding: PaddingValues = VkButtonDefaults.contentPadding(),
    content: @Composable RowScope.() -> Unit = {
        VkText(
            text = text,
            modifier = Modifier.padding(horizontal = 15.dp),
            style = textStyle,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    },
) {
    // Becomes true when the interaction source reports focus, causing a recomposition that
    // reselects both colours below.
    val isButtonFocused by interactionSource.collectIsFocusedAsState()
    // Both colours depend only on focus; enabled does not change them here, and the disabled look
    // comes from VkTvContentColors.disabled passed below.
    val backgroundColor = if (isButtonFocused) {
        VkTvTheme.colors.button.constantAccent
    } else {
        VkTvTheme.colors.button.primary
    }
    val contentColor = if (isButtonFocused) {
        VkTvTheme.colors.button.constantContent
    } else {
        VkTvTheme.colors.text.primary
    }
    // The TV button draws no ripple
    CompositionLocalProvider(LocalRippleTheme provides VkTvNoRippleTheme) {
        // The caller's modifier comes first, then the focus requester, then the fixed size from
        // buttonSize. The two focus-dependent colours and the disabled colour go to
        // VkButtonDefaults.buttonColors, and toButtonColors turns the result into the colours
        // VkButton applies.
        VkButton(
            modifier = modifier
                .focusRequester(focusRequester)
                .size(buttonSize.size),
            enabled = enabled,
            interactionSource = interactionSource,
            border = border,
            textStyle = textStyle,
            elevation = elevation,
            contentPadding = contentPadding,
            onClick = onClick,
            colors = VkButtonDefaults.buttonColors(
                backgroundColor,
                contentColor,
                VkTvContentColors.disabled,
            ).toButtonColors(),
            content = content,
        )
    }
}
