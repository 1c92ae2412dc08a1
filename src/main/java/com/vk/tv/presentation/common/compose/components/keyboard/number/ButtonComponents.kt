/*
 * Draws the square keys of a TV number keyboard. The digit key passes its number back through a
 * callback and reuses the generic key for its look and behaviour. The generic key keeps its focus
 * in local state. From the enabled and focused flags it picks a fill or a border and a content
 * colour, then hands that colour to the caller's content lambda.
 */
package com.vk.tv.presentation.common.compose.components.keyboard.number

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

/**
 * Shows the digit as headline text in the colour the generic key picks, and passes that same digit
 * to onNumberEntered when pressed.
 */
@Composable
fun TvKeyboardNumberButton(
    number: Int,
    onNumberEntered: (Int) -> Unit,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester? = null,
) {
    TvKeyboradButton(
        onButtonPressed = { onNumberEntered(number) },
        modifier = modifier,
        focusRequester = focusRequester
    ) { color ->
        VkText(
            text = number.toString(),
            color = color,
            style = VkTvTheme.typography.headline
        )
    }
}

@Composable
fun TvKeyboradButton(
    onButtonPressed: () -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    focusRequester: FocusRequester? = null,
    content: @Composable BoxScope.(Color) -> Unit,
) {
    // Only the onFocusChanged listener writes this, and it is attached only while enabled, so a
    // key that is disabled from the start never reads as focused.
    var isFocused by remember { mutableStateOf(false) }

    // The 57 dp size and rounded 8 dp shape apply after the caller's modifier. A focused key gets
    // a clipped accent fill, an unfocused key a 1.5 dp border, and a disabled key the same border
    // at alpha 0.035.
    val buttonStateModifier = modifier.size(57.dp).run {
        if (isEnabled) {
            if (isFocused) {
                then(
                    Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(VkTvTheme.colors.accent.primary)
                )
            } else {
                border(
                    1.5.dp, VkTvTheme.colors.stroke.secondary, RoundedCornerShape(8.dp)
                )
            }
        } else {
            border(
                1.5.dp,
                VkTvTheme.colors.stroke.secondary.copy(alpha = 0.035f),
                RoundedCornerShape(8.dp)
            )
        }
    }


    // Attaching the caller's requester lets outside code move focus onto this key, for example the
    // first digit.
    val customFocusModifier = if (focusRequester == null) {
        buttonStateModifier
    } else {
        buttonStateModifier.focusRequester(focusRequester)
    }

    // Disabled keys get neither click handling nor focus tracking, so presses are ignored. The
    // focus listener sits before clickable so it sees the focus that clickable makes possible.
    val customClickModifier = if (!isEnabled) {
        customFocusModifier
    } else {
        customFocusModifier.then(
            Modifier
                .onFocusChanged { isFocused = it.isFocused }
                .clickable { onButtonPressed() }
        )
    }

    // Checks disabled before focused, so a disabled key is greyed at alpha 0.32 even if isFocused
    // is still true.
    val contentColor = when {
        !isEnabled -> VkTvTheme.colors.icon.tertiary.copy(alpha = 0.32f)
        isFocused -> VkTvTheme.colors.accent.secondary
        else -> VkTvTheme.colors.accent.primary
    }

    Box(
        modifier = customClickModifier,
        contentAlignment = Alignment.Center
    ) {
        content(contentColor)
    }
}
