/*
 * Draws a themed TV button on top of VkButtonWithContent, choosing content, background and border
 * colors from VkTvTheme by enabled state and press state. The press state is read from the same
 * interaction source the inner button uses, so colors follow real presses. The focus requester
 * goes first in the modifier chain so callers can move focus to the button.
 */
package com.vk.tv.presentation.common.compose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkButtonWithContent
import com.vk.core.compose.component.VkText
import com.vk.core.compose.component.defaults.VkButtonDefaults
import com.vk.core.compose.theme.text.VkTextStyle
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

/**
 * The default content shows text on one ellipsized line with 15dp horizontal padding; passing
 * other content means text is used only if that content reads it.
 */
@Composable
fun TvButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String = "",
    enabled: Boolean = true,
    buttonSize: DpSize = TvButtonSizes.regularSize,
    focusRequester: FocusRequester = remember { FocusRequester() },
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    border: BorderStroke? = null,
    textStyle: VkTextStyle = VkTvTheme.typography.button,
    elevation: ButtonElevation? = null,
    contentPadding: PaddingValues = VkButtonDefaults.contentPadding(),
    disabledAlpha: Float? = null,
    disabledContentColor: Color? = null,
    content: @Composable RowScope.() -> Unit = {
        VkText(
            text = text,
            modifier = Modifier.padding(horizontal = 15.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    },
) {
    // This reads the interactionSource that is also handed to VkButtonWithContent, so a press on
    // the button recomposes with the pressed colors.
    val pressedState: State<Boolean> = interactionSource.collectIsPressedAsState()

    // The checks run in order, so a disabled button keeps its disabled color even while pressed.
    val buttonColor = when {
        // A caller-supplied disabledContentColor overrides the theme's disabled color.
        enabled.not() -> disabledContentColor ?: VkTvTheme.colors.disabled.content
        pressedState.value -> VkTvTheme.colors.text.pressed
        else -> VkTvTheme.colors.text.primary
    }

    // The background checks only the press state; enabled has no effect on it.
    val backgroundColor = when {
        pressedState.value -> VkTvTheme.colors.background.pressed
        else -> VkTvTheme.colors.background.primary
    }

    // A non-null disabledAlpha replaces the border's alpha, so 0.5f gives a half-transparent theme
    // border, while null keeps the theme border as is.
    val borderColor = disabledAlpha?.let { alpha ->
        VkTvTheme.colors.background.border.copy(alpha = alpha)
    } ?: VkTvTheme.colors.background.border

    // An unspecified size leaves the button sized by its content
    val sizeModifier = if (buttonSize == DpSize.Unspecified) Modifier else Modifier.size(buttonSize)


    // The caller's modifier is chained after focusRequester and before the size modifier.
    VkButtonWithContent(
        onClick = onClick,
        elevation = elevation,
        border = border,
        contentPadding = contentPadding,
        textStyle = textStyle,
        enabled = enabled,
        interactionSource = interactionSource,
        modifier = Modifier
            .focusRequester(focusRequester)
            .then(modifier)
            .then(sizeModifier),
        content = content,
        colors = VkButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            borderColor = borderColor,
            contentColor = buttonColor,
        ),
    )
}
