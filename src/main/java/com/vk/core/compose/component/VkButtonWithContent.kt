package com.vk.core.compose.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import com.vk.core.compose.component.defaults.ButtonColors
import com.vk.core.compose.component.defaults.VkButtonDefaults
import com.vk.core.compose.theme.VkTheme
import com.vk.core.compose.theme.text.VkTextStyle

/**
 * [VkButton] with the design-system button colors: their background and content colors are
 * handed on, and [content] is laid out in the button's row.
 */
@Composable
fun VkButtonWithContent(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    border: BorderStroke? = null,
    textStyle: VkTextStyle = VkTheme.typography.buttonText,
    elevation: ButtonElevation? = null,
    shape: Shape = VkButtonDefaults.shape,
    colors: ButtonColors = VkButtonDefaults.buttonColors(),
    contentPadding: PaddingValues = VkButtonDefaults.contentPadding(),
    content: @Composable RowScope.() -> Unit,
) {
    // Without a border of its own the button takes a 1dp border in the colors' border color, if
    // they have one.
    val borderColor by colors.borderColor(enabled)
    VkButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        border = border ?: borderColor.takeIf { it.isSpecified }?.let { BorderStroke(1.dp, it) },
        textStyle = textStyle,
        elevation = elevation,
        shape = shape,
        colors = colors.toButtonColors(),
        contentPadding = contentPadding,
        content = content,
    )
}
