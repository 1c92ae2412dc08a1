/*
 * Passes the button's arguments one-to-one to the clickable Material Surface overload, which is
 * why the experimental Material API is opted into. The only renamed argument is tonalElevation,
 * which becomes the Surface's elevation.
 */
package com.vk.core.compose.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * The clickable surface of a button: shape, fill, border and elevation, with [contentRenderer]
 * drawn inside in [contentColor].
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ButtonContentRenderer(
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    shape: Shape,
    backgroundColor: Color,
    contentColor: Color,
    border: BorderStroke?,
    tonalElevation: Dp,
    interactionSource: MutableInteractionSource,
    contentRenderer: @Composable () -> Unit,
) {
    // Surface provides contentColor as the content colour for contentRenderer, so text and icons
    // inside pick it up unless they set their own.
    Surface(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        color = backgroundColor,
        contentColor = contentColor,
        border = border,
        elevation = tonalElevation,
        interactionSource = interactionSource,
        content = contentRenderer,
    )
}
