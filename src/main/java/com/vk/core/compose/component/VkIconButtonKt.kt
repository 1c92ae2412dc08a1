@file:Suppress("DEPRECATION_ERROR")

package com.vk.core.compose.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import com.vk.core.compose.component.defaults.IconButtonRippleType
import com.vk.core.compose.component.defaults.IconDefaults
import com.vk.core.compose.ext.square

/**
 * @param onClick Callback for click
 * @param painter [Painter] of the icon
 * @param buttonSize Size of the button
 * @param contentDescription Content description
 * @param modifier Modifier to be applied to the button
 * @param tint Tint color for icon. pass [Color.Unspecified] to disable tinting without triggering recomposition
 * @param rippleBounded Defines ripple bounds
 * @param rippleSize Defines ripple radius
 * @param enabled Enables button
 * @param contentAlignment Content alignment
 * @param interactionSource The [MutableInteractionSource] representing the stream of Interactions for
 * this Button. You can create and pass in your own remembered `MutableInteractionSource`
 * if you want to observe Interactions and customize the appearance / behavior of this button
 * in different states.
 */
@Suppress("unused")
@Composable
fun PainterIconButton(
    onClick: () -> Unit,
    painter: Painter,
    buttonSize: DpSize,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = Color.Unspecified,
    rippleBounded: Boolean = false,
    rippleSize: IconButtonRippleType = IconButtonRippleType.Unbounded,
    enabled: Boolean = true,
    contentAlignment: Alignment = Alignment.Center,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // The icon gets an empty modifier because the caller's modifier goes to the container only.
    val defaultModifier = Modifier

    IconButtonContainer(
        modifier = modifier,
        buttonSize = buttonSize,
        onClick = onClick,
        rippleBounded = rippleBounded,
        rippleSize = rippleSize,
        enabled = enabled,
        contentAlignment = contentAlignment,
        interactionSource = interactionSource
    ) {
        // Tint is passed through as given, and Color.Unspecified draws the painter untinted.
        Icon(
            modifier = defaultModifier,
            painter = painter,
            contentDescription = contentDescription,
            tint = tint
        )
    }
}

/**
 * Squared version of [PainterIconButton]
 * @param onClick Callback for click
 * @param painter [Painter] of the icon
 * @param buttonSize Size of the button
 * @param contentDescription Content description
 * @param modifier Modifier to be applied to the button
 * @param tint Tint color for icon. pass [Color.Unspecified] to disable tinting without triggering recomposition
 * @param rippleBounded Defines ripple bounds
 * @param rippleSize Defines ripple radius
 * @param enabled Enables button
 * @param contentAlignment Content alignment
 * @param interactionSource The [MutableInteractionSource] representing the stream of Interactions for
 * this Button. You can create and pass in your own remembered `MutableInteractionSource`
 * if you want to observe Interactions and customize the appearance / behavior of this button
 * in different states.
 */
@Suppress("unused")
@Composable
fun SizedPainterIconButton(
    onClick: () -> Unit,
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    buttonSize: Dp = IconDefaults.iconSize,
    tint: Color = Color.Unspecified,
    rippleBounded: Boolean = false,
    rippleSize: IconButtonRippleType = IconButtonRippleType.Unbounded,
    enabled: Boolean = true,
    contentAlignment: Alignment = Alignment.Center,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // One Dp is turned into the DpSize the container needs through square(). Every other argument
    // is passed through unchanged.
    PainterIconButton(
        modifier = modifier,
        buttonSize = buttonSize.square(),
        onClick = onClick,
        painter = painter,
        contentDescription = contentDescription,
        tint = tint,
        rippleBounded = rippleBounded,
        rippleSize = rippleSize,
        enabled = enabled,
        contentAlignment = contentAlignment,
        interactionSource = interactionSource
    )
}

/**
 * Ripple container for button
 * @param onClick Callback for click
 * @param buttonSize Size of the button
 * @param modifier Modifier to be applied to the button
 * @param rippleBounded Defines ripple bounds
 * @param rippleSize Defines ripple radius
 * @param enabled Enables button
 * @param contentAlignment Content alignment
 * @param interactionSource The [MutableInteractionSource] representing the stream of Interactions for
 * this Button. You can create and pass in your own remembered `MutableInteractionSource`
 * if you want to observe Interactions and customize the appearance / behavior of this button
 * in different states.
 */
@Composable
fun IconButtonContainer(
    onClick: () -> Unit,
    buttonSize: DpSize,
    modifier: Modifier = Modifier,
    rippleBounded: Boolean = false,
    rippleSize: IconButtonRippleType = IconButtonRippleType.Unbounded,
    enabled: Boolean = true,
    contentAlignment: Alignment = Alignment.Center,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable () -> Unit = {}
) {
    // A fresh Modifier is used so the size is not chained onto the caller's modifier a second
    // time, since that modifier is already in clickableModifier.
    val defaultModifier = Modifier

    // The ripple radius is derived from the larger side of the button. Bounded uses half of it and
    // Unbounded uses all of it, so a 40x24 dp button gets 20 dp or 40 dp. When the size is
    // Unspecified, Dp.Unspecified is passed on and the ripple sizes itself from the layout. The
    // radius is only recomputed when rippleSize or buttonSize changes.
    val rippleRadius = remember(rippleSize, buttonSize) {
        when {
            buttonSize != DpSize.Unspecified -> when (rippleSize) {
                IconButtonRippleType.Bounded -> maxOf(buttonSize.width / 2, buttonSize.height / 2)
                IconButtonRippleType.Unbounded -> maxOf(buttonSize.width, buttonSize.height)
            }
            else -> Dp.Unspecified
        }
    }

    // A disabled button gets no clickable at all, so it has no ripple, no click handling and no
    // Button role. Inside this branch enabled is always true.
    val clickableModifier = if (enabled) {
        modifier.clickable(
            interactionSource = interactionSource,
            indication = rememberRipple(bounded = rippleBounded, radius = rippleRadius),
            enabled = enabled,
            role = Role.Button,
            onClick = onClick
        )
    } else {
        modifier
    }

    // The chain runs in this order: the caller's modifier, then clickable, then size. Caller
    // modifiers such as padding therefore sit outside the click and ripple area, and the fixed
    // size applies to the inner Box.
    Box(
        modifier = clickableModifier.then(
            if (buttonSize != DpSize.Unspecified) {
                // This is skipped for DpSize.Unspecified, so the Box then wraps its content.
                defaultModifier.size(buttonSize)
            } else {
                defaultModifier
            }
        ),
        contentAlignment = contentAlignment
    ) {
        // Disabled content is dimmed by overriding LocalContentAlpha with 0.64. Only content that
        // reads LocalContentAlpha is affected. Enabled content keeps the inherited alpha.
        val contentAlpha: Float = if (enabled) LocalContentAlpha.current else 0.64f
        CompositionLocalProvider(LocalContentAlpha provides contentAlpha) {
            content()
        }
    }
}


/**
 * Container for button
 * @param onClick Callback for click
 * @param modifier Modifier to be applied to the button
 * @param buttonSize Size of the button
 * @param rippleBounded Defines ripple bounds
 * @param rippleSize Defines ripple radius
 * @param enabled Enables button
 * @param contentAlignment Content alignment
 * @param interactionSource The [MutableInteractionSource] representing the stream of Interactions for
 * this Button. You can create and pass in your own remembered `MutableInteractionSource`
 * if you want to observe Interactions and customize the appearance / behavior of this button
 * in different states.
 */
@Suppress("unused")
@Composable
fun SizedIconButtonContainer(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    buttonSize: Dp = IconDefaults.iconSize,
    rippleBounded: Boolean = false,
    rippleSize: IconButtonRippleType = IconButtonRippleType.Unbounded,
    enabled: Boolean = true,
    contentAlignment: Alignment = Alignment.Center,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable () -> Unit = {}
) {
    // This is the same as IconButtonContainer, but with one Dp size converted through square().
    IconButtonContainer(
        modifier = modifier,
        buttonSize = buttonSize.square(),
        onClick = onClick,
        rippleBounded = rippleBounded,
        rippleSize = rippleSize,
        enabled = enabled,
        contentAlignment = contentAlignment,
        interactionSource = interactionSource,
        content = content
    )
}
