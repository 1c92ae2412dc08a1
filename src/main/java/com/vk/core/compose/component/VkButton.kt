/*
 * Renders a button composable: it resolves colors, elevation and semantics from the enabled flag
 * and interaction source, then hands them to ButtonContentRenderer along with a lambda that lays
 * out the caller's content. The content color is split in two: the renderer gets it fully opaque,
 * and its alpha reaches the children through LocalContentAlpha. The children also receive the
 * button text style and a centered row layout.
 */
package com.vk.core.compose.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import compose.defaults.VkButtonDefaults
import com.vk.compose.compiler.highlighter.ComposeHighlighter
import com.vk.core.compose.theme.VkTheme
import com.vk.core.compose.theme.text.VkTextStyle
import com.vk.core.compose.theme.text.ProvideVkTextStyle

/**
 * The remembered interactionSource is passed to both the elevation lookup and the renderer, so
 * pressed or hovered states seen by one match the other. A null elevation gives zero tonal
 * elevation.
 */
@Composable
fun VkButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
        border: BorderStroke? = null,
        textStyle: VkTextStyle = VkTheme.typography.buttonText,
        elevation: ButtonElevation? = null,
        shape: Shape = VkButtonDefaults.buttonShape,
        colors: ButtonColors = VkButtonDefaults.buttonColors().toButtonColors(),
        contentPadding: PaddingValues = VkButtonDefaults.contentPadding(),
        content: @Composable RowScope.() -> Unit,
) {
    // Reading through the delegated State means a change in the content color for the current
    // enabled value recomposes this button.
    val contentColor by colors.contentColor(enabled)
    // Role.Button semantics are added after the caller's modifier, so they apply on top of
    // whatever the caller passed.
    ButtonContentRenderer(
            onClick = onClick,
            modifier = modifier.semantics { role = Role.Button }.then(ComposeHighlighter),
            enabled = enabled,
            shape = shape,
            backgroundColor = colors.backgroundColor(enabled).value,
            // the alpha is provided through LocalContentAlpha below
            contentColor = contentColor.copy(alpha = 1f),
            border = border,
            tonalElevation = elevation?.elevation(enabled, interactionSource)?.value ?: 0.dp,
            interactionSource = interactionSource,
            contentRenderer = {
                CompositionLocalProvider(LocalContentAlpha provides contentColor.alpha) {
                    // Text inside the content picks up textStyle, which defaults to the theme's
                    // button text.
                    ProvideVkTextStyle(textStyle) {
                        // The minimum size is applied before the padding, so it bounds the padded
                        // row. Content that is shorter than MinHeight once padded is therefore
                        // stretched up to MinHeight.
                        Row(
                                modifier = Modifier
                                        .defaultMinSize(
                                                minWidth = ButtonDefaults.MinWidth,
                                                minHeight = ButtonDefaults.MinHeight
                                        )
                                        .padding(contentPadding)
                                        .then(ComposeHighlighter),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Content runs in RowScope, so children can use row modifiers such as
                            // weight.
                            content()
                        }
                    }
                }
            }
    )
}
