/*
 * Draws a clickable Material-style surface: a Box with a shadow, an optional border, a background
 * and a clip, plus ripple click handling with a button role. InternalSurface adds its own
 * elevation to the inherited absolute elevation and passes that sum and the content color down to
 * its children. The sum also picks the background tint through surfaceColorAtElevation, while the
 * shadow uses only this surface's own elevation.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.vk.core.compose.internal

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.material.ElevationOverlay
import androidx.compose.material.LocalAbsoluteElevation
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Minimum constraints are passed on to the content, so its child is stretched to at least the
 * surface's minimum size. By default, contentColor is the theme color that matches the background.
 */
@Composable
internal fun InternalSurface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape,
    color: Color,
    contentColor: Color = contentColorFor(backgroundColor = color),
    border: BorderStroke? = null,
    elevation: Dp = 0.dp,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable () -> Unit
) {
    // Elevations add up through nesting: a 2.dp surface inside a 4.dp one reports 6.dp, and that
    // total drives the tint.
    val absoluteElevation = LocalAbsoluteElevation.current + elevation
    // These values are provided before the Box is built, so nested surfaces and text in content
    // see the new color and summed elevation.
    CompositionLocalProvider(
        LocalContentColor provides contentColor,
        LocalAbsoluteElevation provides absoluteElevation
    ) {
        Box(
            modifier = modifier
                .shadowedBackground(
                    shape = shape,
                    color = surfaceColorAtElevation(
                        color = color,
                        elevationOverlay = LocalElevationOverlay.current,
                        elevation = absoluteElevation
                    ),
                    border = border,
                    elevation = elevation
                )
                .clickable(
                    interactionSource = interactionSource,
                    indication = rememberRipple(),
                    enabled = enabled,
                    role = Role.Button,
                    onClick = onClick
                ),
            propagateMinConstraints = true,
        ) { content() }
    }
}

// The border, when given, is drawn along the shape.
@Stable
internal fun Modifier.shadowedBackground(
    shape: Shape,
    color: Color,
    border: BorderStroke?,
    elevation: Dp
) = this
    .shadow(elevation = elevation, shape = shape, clip = false)
    .then(if (border != null) Modifier.border(border, shape) else Modifier)
    .background(color = color, shape = shape)
    .clip(shape)

@Composable
internal fun surfaceColorAtElevation(
    color: Color,
    elevationOverlay: ElevationOverlay?,
    elevation: Dp
): Color {
    // Only the theme's exact surface color gets the overlay. Any other color, or a null overlay,
    // is returned unchanged.
    return if (color == MaterialTheme.colors.surface && elevationOverlay != null) {
        elevationOverlay.apply(color, elevation)
    } else {
        color
    }
}
